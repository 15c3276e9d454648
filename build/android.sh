#!/usr/bin/env bash
# Android steps that Maven has no plugin for here: unpacks the AARs onto the class paths and runs Debian's aapt,
# which makes R (for the app and for each AAR's package) and the resource file that Robolectric loads.
# Called by pom.xml in generate-sources: android.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

unpack() { # unpack <aar> <classes dir>: prints the AAR's folder
  local aar=$1 dest=$2 dir="$out/aar/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && unzip -qo "$jar" >/dev/null)
    done
    touch "$dir/.done"
  fi
  echo "$dir"
}

res_args=(); packages=()
for aar in "$out"/aars/main/*.aar; do
  dir=$(unpack "$aar" "$out/classes")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$out"/aars/test/*.aar; do
  [ -f "$out/aars/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes" >/dev/null
done

extra=$(printf "%s\n" "${packages[@]}" | sort -u | tr "\n" ":")com.quateno.jiaotong.activity
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/resources/assets" -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" \
  --extra-packages "$extra"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=com.quateno.jiaotong
PROPS
