package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * /app/patrol/*: patrol tasks (status 1 to do, 2 done) and their tracking. The first commit has no URL for the
 * tracking of LocationClientActivity; it follows the app's naming: start.do (appkey, patid) and end.do (the times,
 * mileage and track). A finished patrol shows in the done list and in history.do.
 */
final class PatrolEndpoints {
    private PatrolEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        // form: centent (sic), title, userid (the patrol worker), route "start-end", "username " (sic)
        routes.put("/app/patrol/create.do", r -> {
            JsonObject u = r.user();
            JsonObject worker = s.get("users", r.text("userid"));
            if (worker == null) throw new Fail("001", "请选择巡查人员");
            JsonObject p = new JsonObject();
            Store.copy(r, p, "title", "centent", "route");
            p.add("userid", worker.get("userid"));
            p.add("incid", worker.get("incid"));
            p.add("chuser", u.get("userid"));
            p.addProperty("ctime", System.currentTimeMillis());
            p.addProperty("status", 1);
            s.add("patrols", p);
            return Store.ok();
        });
        routes.put("/app/patrol/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("patrols", p -> Store.sees(u, p, "userid") && FacilityEndpoints.statusIs(r, p));
            list.sort(Store.newestFirst("ctime"));
            return Store.paged(r, list.stream().map(p -> patrol(s, p)).collect(Collectors.toList()), "list");
        });
        // finished patrols of the last `day` days (all when absent), with their positions
        routes.put("/app/patrol/history.do", r -> {
            JsonObject u = r.user();
            long since = r.integer("day", 0) > 0 ? System.currentTimeMillis() - r.integer("day", 0) * Store.DAY : 0;
            JsonArray history = new JsonArray();
            s.where("patrols", p -> Store.sees(u, p, "userid") && Store.integer(p, "status", 0) == 2 && Store.number(p, "otime") >= since)
                    .stream().sorted(Store.newestFirst("otime")).forEach(p -> {
                        JsonObject v = patrol(s, p);
                        v.add("patrolPos", p.has("patrolPos") ? p.get("patrolPos") : new JsonArray());
                        history.add(Store.texts(v));
                    });
            JsonObject o = Store.ok();
            o.add("history", history);
            return o;
        });
        routes.put("/app/patrol/start.do", r -> {
            JsonObject p = own(s, r);
            p.addProperty("stime", System.currentTimeMillis());
            JsonObject o = Store.ok();
            o.add("patid", p.get("patid"));
            o.add("stime", p.get("stime"));
            return o;
        });
        // stime, etime (ms), mileage (km; else measured along the track), positions: [{"lat","lon","time"}] (Baidu)
        routes.put("/app/patrol/end.do", r -> {
            JsonObject p = own(s, r);
            if (!p.has("stime") && r.text("stime").isEmpty()) throw new Fail("001", "巡查尚未开始");
            if (!r.text("stime").isEmpty()) p.addProperty("stime", (long) r.decimal("stime"));
            JsonArray track = new JsonArray();
            JsonElement given = r.text("positions").startsWith("[") ? JsonParser.parseString(r.text("positions")) : r.e("positions");
            for (JsonElement e : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
                JsonObject in = e.getAsJsonObject(), pos = new JsonObject();
                pos.addProperty("posid", track.size() + 1);
                pos.add("patid", p.get("patid"));
                for (String[] k : new String[][]{{"baidulat", "lat"}, {"baidulon", "lon"}, {"lat", "lat"}, {"lon", "lon"}, {"date", "time"}}) {
                    pos.add(k[0], in.get(k[1]));
                }
                track.add(pos);
            }
            p.add("patrolPos", track);
            double km = r.text("mileage").isEmpty() ? length(track) : r.decimal("mileage");
            p.addProperty("mileage", String.format(java.util.Locale.ROOT, "%.2f", km));
            p.addProperty("otime", r.text("etime").isEmpty() ? System.currentTimeMillis() : (long) r.decimal("etime"));
            p.addProperty("status", 2);
            JsonObject o = Store.ok();
            o.add("mileage", p.get("mileage"));
            o.add("otime", p.get("otime"));
            return o;
        });
    }

    /** The patrol named by `patid`, which must be the logged-in user's own, still to do. */
    private static JsonObject own(Store s, Req r) {
        JsonObject u = r.user();
        JsonObject p = s.need("patrols", r.text("patid"));
        if (!Store.same(Store.text(p, "userid"), Store.text(u, "userid"))) throw new Fail("005", "不是您的巡查任务");
        if (Store.integer(p, "status", 0) != 1) throw new Fail("001", "该巡查已结束");
        return p;
    }

    private static JsonObject patrol(Store s, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("patrolPos");
        for (String k : new String[]{"title", "centent", "route", "mileage"}) if (!v.has(k)) v.addProperty(k, "");
        if (!v.has("otime")) v.addProperty("otime", 0);
        v.addProperty("username", s.userName(p, "userid"));
        v.addProperty("cusername", s.userName(p, "chuser"));
        return v;
    }

    /** Kilometres along the Baidu positions (haversine). */
    private static double length(JsonArray track) {
        double km = 0;
        for (int i = 1; i < track.size(); i++) {
            JsonObject a = track.get(i - 1).getAsJsonObject(), b = track.get(i).getAsJsonObject();
            double la1 = Math.toRadians(num(a, "baidulat")), la2 = Math.toRadians(num(b, "baidulat"));
            double dla = la2 - la1, dlo = Math.toRadians(num(b, "baidulon") - num(a, "baidulon"));
            double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
            km += 2 * 6371 * Math.asin(Math.sqrt(h));
        }
        return km;
    }

    private static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null ? 0 : Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
