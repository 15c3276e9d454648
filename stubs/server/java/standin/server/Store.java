package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The in-memory state of the stand-in backend, loaded from every JSON file in /standin/seed/.
 * Each seed file is an object of entity name -> array of records (merged by id, a later file wins)
 * and an optional "settings" object. A non-zero number under a key ending in "time" (or "date") below 100000
 * means "that many days before now" (negative: in the future), so seeded dates stay recent; 0 stays "no time".
 */
final class Store {
    static final Map<String, String> IDS = Map.ofEntries(
            Map.entry("users", "userid"), Map.entry("companies", "incid"), Map.entry("types", "typeid"),
            Map.entry("poles", "poleid"), Map.entry("signs", "signsid"), Map.entry("lines", "lineid"),
            Map.entry("others", "otherid"), Map.entry("tasks", "taskid"), Map.entry("faults", "faultid"),
            Map.entry("patrols", "patid"), Map.entry("notices", "notid"));
    static final long DAY = 86_400_000L;

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final JsonObject settings = new JsonObject();
    private int uploads;

    void reset() {
        tables.clear();
        sessions.clear();
        files.clear();
        settings.entrySet().clear();
        uploads = 0;
        for (String name : seedFiles()) {
            try (InputStream in = Store.class.getResourceAsStream("/standin/seed/" + name)) {
                merge(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static List<String> seedFiles() {
        URL dir = Store.class.getResource("/standin/seed/");
        TreeSet<String> names = new TreeSet<>();
        try {
            if (dir == null) return new ArrayList<>();
            if ("jar".equals(dir.getProtocol())) {
                JarURLConnection c = (JarURLConnection) dir.openConnection();
                c.getJarFile().stream().map(e -> e.getName())
                        .filter(n -> n.startsWith("standin/seed/") && n.endsWith(".json"))
                        .forEach(n -> names.add(n.substring("standin/seed/".length())));
            } else {
                try (Stream<Path> s = Files.list(Paths.get(dir.toURI()))) {
                    s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json")).forEach(names::add);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list /standin/seed/", e);
        }
        return new ArrayList<>(names);
    }

    private void merge(JsonObject seed) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> en : seed.entrySet()) {
            relativeTimes(en.getValue(), now);
            if (en.getKey().equals("settings")) {
                en.getValue().getAsJsonObject().entrySet().forEach(x -> settings.add(x.getKey(), x.getValue()));
                continue;
            }
            for (JsonElement r : en.getValue().getAsJsonArray()) {
                JsonObject rec = r.getAsJsonObject();
                JsonObject old = get(en.getKey(), text(rec, IDS.get(en.getKey())));
                if (old != null) all(en.getKey()).remove(old);
                all(en.getKey()).add(rec);
            }
        }
    }

    private static void relativeTimes(JsonElement e, long now) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> relativeTimes(x, now));
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            boolean timeKey = en.getKey().endsWith("time") || en.getKey().equals("date");
            if (timeKey && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
                    && v.getAsDouble() != 0 && Math.abs(v.getAsDouble()) < 100000) {
                en.setValue(new JsonPrimitive(now - (long) (v.getAsDouble() * DAY)));
            } else {
                relativeTimes(v, now);
            }
        }
    }

    // ---- records ----

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return all(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject get(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        String key = IDS.get(table);
        for (JsonObject r : all(table)) if (same(text(r, key), id)) return r;
        return null;
    }

    /** The record, or "001" with the comment when it does not exist. */
    JsonObject need(String table, String id) {
        JsonObject r = get(table, id);
        if (r == null) throw new Fail("001", "记录不存在: " + table + " " + id);
        return r;
    }

    /** Adds a record under the next free numeric id and returns it. */
    JsonObject add(String table, JsonObject rec) {
        String key = IDS.get(table);
        long max = all(table).stream().mapToLong(r -> number(r, key)).max().orElse(0);
        rec.addProperty(key, max + 1);
        all(table).add(rec);
        return rec;
    }

    /** Stores an uploaded file and returns its relative path (served back by GET). */
    String saveFile(String filename, byte[] data) {
        String ext = filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
        String path = "upload/" + System.currentTimeMillis() + "_" + (++uploads) + ext;
        files.put(path, data);
        return path;
    }

    String userName(JsonObject rec, String key) {
        JsonObject u = get("users", text(rec, key));
        return u == null ? "" : text(u, "name");
    }

    String companyName(String incid) {
        JsonObject c = get("companies", incid);
        return c == null ? "" : text(c, "name");
    }

    JsonObject type(JsonObject rec) {
        JsonObject t = get("types", text(rec, "typeid"));
        return t == null ? new JsonObject() : t;
    }

    /**
     * Who sees a record: roles 1-3 (administration, owner, supervisor) see all; the project manager (4) sees
     * his company's records; field roles (5-7) see the records whose `ownerKey` names them.
     */
    static boolean sees(JsonObject user, JsonObject rec, String ownerKey) {
        int role = integer(user, "role", 1);
        if (role <= 3) return true;
        if (role == 4) return same(text(rec, "incid"), text(user, "incid")) || same(text(rec, "suserid"), text(user, "userid"));
        return same(text(rec, ownerKey), text(user, "userid"));
    }

    // ---- replies ----

    static JsonObject ok() {
        return reply("000", "成功");
    }

    static JsonObject reply(String status, String comment) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("comment", comment);
        return o;
    }

    /** A success reply holding one page of `list` under `key`, plus the `page` object. */
    static JsonObject paged(Req r, List<JsonObject> list, String key) {
        int cur = r.currentPage(), count = r.showCount(), total = list.size();
        JsonArray items = new JsonArray();
        list.stream().skip((long) (cur - 1) * count).limit(count).forEach(items::add);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", cur);
        page.addProperty("showCount", count);
        page.addProperty("totalPage", (total + count - 1) / count);
        page.addProperty("totalResult", total);
        page.addProperty("currentResult", (cur - 1) * count);
        JsonObject o = ok();
        o.add(key, items);
        o.add("page", page);
        return o;
    }

    static Comparator<JsonObject> newestFirst(String timeKey) {
        return Comparator.comparingLong((JsonObject o) -> number(o, timeKey)).reversed();
    }

    /** A copy whose numbers are texts, for the app's models read through its annotation parser. */
    static JsonElement texts(JsonElement e) {
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(e.getAsString()) : e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(texts(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), texts(x.getValue())));
            return o;
        }
        return e;
    }

    // ---- field access ----

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long number(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Ids compare as numbers when both are numeric ("7" equals "7.0"), else as text. */
    static boolean same(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) return false;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    /** Sets a text or number from the request onto the record when the request carries the key, empty values included. */
    static void copy(Req r, JsonObject rec, String... keys) {
        for (String k : keys) {
            JsonElement v = r.e(k);
            if (v != null && !v.isJsonNull()) rec.add(k, v.isJsonPrimitive() ? v : new JsonPrimitive(r.text(k)));
        }
    }

    /** Sets the values of a nested JSON object onto the record when it carries the key, empty values included. */
    static void copy(JsonObject from, JsonObject rec, String... keys) {
        for (String k : keys) if (from.get(k) != null && !from.get(k).isJsonNull()) rec.add(k, from.get(k));
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }
}
