/*
 * Registers the facility handlers in the route map, all reading and writing the shared Store. The
 * pole, line and other query routes keep the records the user sees, filter them by an optional
 * status and sort them newest first by cusertime before paging. The collect routes stamp new
 * records with status 1, the user's ids and the current time; recollect rewrites one of the user's
 * poles and its signs and puts the pole back to status 1. The map routes take audited (status 3)
 * records inside an optional box of Baidu coordinates. They report each record's status through
 * mapStatus, which scans every fault and task for open work on that facility.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * /app/type/* (the facility type catalogue), /app/pole/* and /app/signs/* (poles with their signs),
 * /app/line/* (road markings) and /app/other/* (manholes and other facilities).
 * Collected records start at status 1 (waiting for audit); 2 is audit failed, 3 audited. The map queries show
 * audited facilities with status 4 while a fault or a replace/remove task on them is open, 5 once removed.
 */
final class FacilityEndpoints {
    private FacilityEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put("/app/type/query.do", r -> {
            r.user();
            return Store.paged(r, s.all("types"), "list");
        });
        routes.put("/app/pole/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("poles", p -> Store.sees(u, p, "cuserid") && statusIs(r, p)).stream()
                    .sorted(Store.newestFirst("cusertime")).map(p -> pole(s, p)).collect(Collectors.toList());
            return Store.paged(r, list, "list");
        });
        routes.put("/app/pole/detail.do", r -> {
            r.user();
            JsonObject p = pole(s, s.need("poles", r.text("poleid")));
            JsonArray signs = new JsonArray();
            for (JsonObject sign : s.where("signs", x -> Store.same(Store.text(x, "poleid"), r.text("poleid")))) signs.add(sign(s, sign, true));
            p.add("signs", signs);
            JsonObject o = Store.ok();
            o.add("pole", p);
            return o;
        });
        routes.put("/app/pole/collect.do", r -> {
            JsonObject u = r.user();
            JsonObject p = s.add("poles", collected(u, new JsonObject()));
            savePole(s, p, r.obj("pole"), r);
            return Store.ok();
        });
        // a re-collected pole goes back to the audit (status 1); pictures arrive as full URLs
        routes.put("/app/pole/recollect.do", r -> {
            JsonObject u = r.user();
            JsonObject p = s.need("poles", Store.text(r.obj("pole"), "poleid"));
            if (!Store.sees(u, p, "cuserid")) throw new Fail("005", "无权修改该记录");
            savePole(s, p, r.obj("pole"), r);
            p.addProperty("status", 1);
            p.addProperty("inputtime", System.currentTimeMillis());
            return Store.ok();
        });
        routes.put("/app/pole/area.do", r -> area(s, r, "poleArea"));
        routes.put("/app/pole/areaType.do", r -> area(s, r, "poleByArea"));
        routes.put("/app/signs/areaType.do", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject p : s.where("poles", p -> audited(p) && inBox(r, p))) {
                JsonObject where = new JsonObject();
                Store.copy(p, where, "baidulat", "baidulon", "lat", "lon", "roadname");
                for (JsonObject sign : s.where("signs", x -> Store.same(Store.text(x, "poleid"), Store.text(p, "poleid")))) {
                    JsonObject v = new JsonObject();
                    v.add("signsid", sign.get("signsid"));
                    v.addProperty("status", mapStatus(s, sign, "signsid"));
                    v.addProperty("picture", Store.text(sign, "picture"));
                    JsonObject type = new JsonObject();
                    type.addProperty("name", Store.text(s.type(sign), "name"));
                    v.add("type", type);
                    v.add("pole", where);
                    list.add(v);
                }
            }
            JsonObject inner = Store.reply("000", "成功");
            inner.add("list", list);
            JsonObject o = Store.ok();
            o.add("signsByArea", inner);
            return o;
        });
        routes.put("/app/line/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("lines", x -> Store.sees(u, x, "cuserid") && statusIs(r, x));
            list.sort(Store.newestFirst("cusertime"));
            return Store.paged(r, list, "line");
        });
        routes.put("/app/line/collect.do", r -> {
            JsonObject line = collected(r.user(), new JsonObject());
            Store.copy(r, line, "lon", "lat", "baidulon", "baidulat", "roadname", "comment", "hengdaoxian", "gjtingkaozhan",
                    "dzqkuangxian", "dzqwenzi", "wanggexian", "jiesuxian", "daoliuxian", "lingxingyugao", "zxdanshixian",
                    "zxdanxuxian", "bydanxuxian", "byshuangxuxian", "bydanshixian", "jtzhixing", "jtyouzhuan", "jtzuozhuan",
                    "jtzhixingzuozhuan", "jtzhixingyouzhuan", "jtshuangxiang", "jtsanxiang", "length", "area");
            s.add("lines", line);
            return Store.ok();
        });
        routes.put("/app/other/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("others", x -> Store.sees(u, x, "cuserid") && statusIs(r, x));
            list.sort(Store.newestFirst("cusertime"));
            return Store.paged(r, list, "other");
        });
        routes.put("/app/other/collect.do", r -> {
            JsonObject other = collected(r.user(), new JsonObject());
            Store.copy(r, other, "lon", "lat", "baidulon", "baidulat", "roadname", "district", "type", "picture", "typeid", "count");
            s.add("others", other);
            return Store.ok();
        });
        routes.put("/app/other/area.do", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject x : s.where("others", x -> audited(x) && inBox(r, x))) {
                JsonObject v = x.deepCopy();
                v.addProperty("status", mapStatus(s, x, "otherid"));
                v.addProperty("userName", s.userName(x, "cuserid"));
                list.add(Store.texts(v));
            }
            return wrapped("otherArea", list);
        });
    }

    /** A status filter from the request ("" = any). */
    static boolean statusIs(Req r, JsonObject rec) {
        return r.text("status").isEmpty() || Store.same(r.text("status"), Store.text(rec, "status"));
    }

    private static boolean audited(JsonObject rec) {
        return Store.integer(rec, "status", 0) == 3;
    }

    private static JsonObject collected(JsonObject user, JsonObject rec) {
        long now = System.currentTimeMillis();
        rec.addProperty("status", 1);
        rec.add("cuserid", user.get("userid"));
        rec.add("incid", user.get("incid"));
        rec.addProperty("cusertime", now);
        rec.addProperty("inputtime", now);
        return rec;
    }

    private static void savePole(Store s, JsonObject p, JsonObject in, Req r) {
        Store.copy(in, p, "lon", "lat", "baidulon", "baidulat", "roadname", "postype", "direction", "pileno", "typeid",
                "security", "bug", "comment");
        for (String k : new String[]{"picture", "markpicture"}) if (!relative(Store.text(in, k)).isEmpty()) p.addProperty(k, relative(Store.text(in, k)));
        JsonElement signs = r.e("signs");
        if (signs == null || !signs.isJsonArray()) return;
        for (JsonElement e : signs.getAsJsonArray()) {
            JsonObject in2 = e.getAsJsonObject();
            JsonObject sign = s.get("signs", Store.text(in2, "signsid"));
            if (sign == null) {
                sign = new JsonObject();
                sign.add("poleid", p.get("poleid"));
                sign.addProperty("inputtime", System.currentTimeMillis());
                s.add("signs", sign);
            }
            Store.copy(in2, sign, "typeid", "bug", "comment", "direction", "security", "netheight");
            for (String k : new String[]{"picture", "backpicture"}) if (!relative(Store.text(in2, k)).isEmpty()) sign.addProperty(k, relative(Store.text(in2, k)));
            sign.addProperty("status", 1);
        }
    }

    /** "http://host:port/upload/x.jpg" -> "upload/x.jpg"; a path ending in "null" is no picture. */
    private static String relative(String url) {
        String p = url.replaceFirst("^https?://[^/]+/", "");
        return p.equals("null") || p.endsWith("/null") ? "" : p;
    }

    /** A pole with its catalogue type's shape, size, style and name. */
    static JsonObject pole(Store s, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject t = s.type(p);
        for (String k : new String[]{"style", "shape", "size"}) v.addProperty(k, Store.text(t, k));
        v.addProperty("typeName", Store.text(t, "name"));
        v.addProperty("copinion", Store.text(p, "copinion"));
        return v;
    }

    /** A sign; with `withType` it carries its catalogue type as an object (the detail screens read it). */
    static JsonObject sign(Store s, JsonObject sign, boolean withType) {
        JsonObject v = sign.deepCopy();
        v.addProperty("netheight", Math.round(Store.number(sign, "netheight")));
        if (withType) {
            JsonObject t = new JsonObject();
            Store.copy(s.type(sign), t, "typeid", "name", "style", "shape", "size", "picture");
            v.add("type", t);
        }
        return v;
    }

    private static JsonObject area(Store s, Req r, String key) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonObject p : s.where("poles", p -> audited(p) && inBox(r, p))) {
            JsonObject v = pole(s, p);
            v.remove("type");
            v.addProperty("status", mapStatus(s, p, "poleid"));
            JsonArray signs = new JsonArray();
            for (JsonObject sign : s.where("signs", x -> Store.same(Store.text(x, "poleid"), Store.text(p, "poleid")))) {
                JsonObject sv = sign(s, sign, false);
                sv.addProperty("status", mapStatus(s, sign, "signsid"));
                signs.add(sv);
            }
            v.add("signs", signs);
            v.addProperty("quantity", signs.size());
            list.add(Store.texts(v));
        }
        return wrapped(key, list);
    }

    private static JsonObject wrapped(String key, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add("list", list);
        JsonObject o = Store.ok();
        o.add(key, inner);
        return o;
    }

    /** Inside the map box latF..latT, lngF..lngT (Baidu coordinates); no box means everywhere. */
    private static boolean inBox(Req r, JsonObject rec) {
        double la1 = r.decimal("latF"), la2 = r.decimal("latT"), lo1 = r.decimal("lngF"), lo2 = r.decimal("lngT");
        if (Double.isNaN(la1) || Double.isNaN(la2) || Double.isNaN(lo1) || Double.isNaN(lo2)) return true;
        double lat = Double.parseDouble("0" + Store.text(rec, "baidulat")), lon = Double.parseDouble("0" + Store.text(rec, "baidulon"));
        return lat >= Math.min(la1, la2) && lat <= Math.max(la1, la2) && lon >= Math.min(lo1, lo2) && lon <= Math.max(lo1, lo2);
    }

    /**
     * The map status of an audited facility: 5 removed (a remove task on it was accepted), 4 while a fault on it
     * is open (not dismissed, not in an accepted repair task) or a replace/remove task on it is under way.
     */
    static String mapStatus(Store s, JsonObject rec, String idKey) {
        if (rec.has("removed")) return "5";
        String id = Store.text(rec, idKey);
        for (JsonObject f : s.all("faults")) {
            if (!Store.same(Store.text(f, idKey), id) || Store.integer(f, "status", 0) == 2) continue;
            JsonObject task = TaskEndpoints.taskOf(s, f);
            if (task == null || Store.integer(task, "status", 0) != 8) return "4";
        }
        for (JsonObject t : s.all("tasks")) {
            int type = Store.integer(t, "type", 0), status = Store.integer(t, "status", 0);
            if ((type == 2 || type == 4) && idKey.equals(TaskEndpoints.protKey(t)) && Store.same(Store.text(t, "protid"), id)
                    && status != 8 && status != TaskEndpoints.REVOKED) return "4";
        }
        return Store.text(rec, "status");
    }
}
