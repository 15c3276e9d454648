package com.quateno.jiaotong.collection;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the collection tests: the collector's login, a device with a position, photos from the picker. */
abstract class CollectionTestBase extends AppTestBase {

    static final String ADDRESS = "安徽省合肥市蜀山区长江西路";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as the collector once the type catalogue has reached the local database. */
    static MainActivity collector() {
        MainActivity main = login("collector", "123456");
        waitFor("the type catalogue", () -> new DatabaseManager(main).queryByTypeList(0).size() > 0);
        return main;
    }

    /** The device knows where it is: location on, a GPS fix and its address. */
    static void placeDevice() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.86);
        fix.setLongitude(117.27);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        shadowOf(LocationClient.geocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    /** Opens the home tile (a slot id of the home tab) and builds the screen it starts. */
    static <T extends Activity> T tile(MainActivity main, int slot, Class<T> type) {
        click(main, slot);
        return next(main, type);
    }

    /** A small image file on the device. */
    static File photo(String name) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the view that asks for a photo, picks the album in the popup, and returns the file from the picker. */
    static void pickPhoto(Activity activity, int viewId, File file) {
        click(activity, viewId);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue("no photo popup", popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.toPicature).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result of the screen `from` started for a result back to `from`. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        assertTrue("the screen did not finish", finished.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The rows of a list, its footer (the paged lists' "loading" row) left out. */
    static int rows(android.widget.ListView list) {
        return list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Asks the backend directly, as the logged-in user: `json` gets the appkey added. */
    static JsonObject ask(String path, String json) throws Exception {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        body.addProperty("appkey", LocationReadDataUtil.getAppkey(app()));
        Request request = new Request.Builder().url("http://api.example:8087" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
