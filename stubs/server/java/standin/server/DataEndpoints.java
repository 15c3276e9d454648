/*
 * Registers the statistics and home-tab handlers in the route map; each takes a Req, first calls
 * r.user(), and builds its JSON reply from the Store. The monthly routes count or sum records by
 * the month of their cusertime, converted in the system time zone. The seven-month view repeats
 * this for each month from six months ago to now, oldest first. The one-month routes read the
 * month from the "time" text and group its records by a type or road label. The home routes count
 * the tasks, faults, patrols and poles that Store.sees lets the user see, and build seven-day
 * series through week.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * /app/data/* (monthly statistics) and the home tab's endpoints, which have no URL in the tree and follow the
 * app's naming: /app/home/index.do (HomeIndexModel: facility totals and the task counters of the logged-in user)
 * and the three seven-day charts /app/home/patrol.do, /app/home/collect.do, /app/home/fault.do
 * (`day` = the day's start in ms, oldest first, values as texts).
 */
final class DataEndpoints {
    private DataEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        // the last seven months, oldest first: poles and signs, lines, manholes collected
        routes.put("/app/data/view.do", r -> {
            r.user();
            JsonArray pole = new JsonArray(), line = new JsonArray(), other = new JsonArray();
            for (int i = 6; i >= 0; i--) {
                YearMonth m = YearMonth.now().minusMonths(i);
                JsonObject p = month(m);
                p.addProperty("poleCount", count(s, "poles", x -> in(m, x)));
                p.addProperty("signsCount", count(s, "signs", x -> in(m, poleOf(s, x))));
                pole.add(p);
                JsonObject l = month(m);
                l.addProperty("lineCount", count(s, "lines", x -> in(m, x)));
                line.add(l);
                JsonObject o = month(m);
                o.addProperty("otherCount", manholes(s, x -> in(m, x)));
                other.add(o);
            }
            JsonObject o = Store.ok();
            o.add("pole", pole);
            o.add("line", line);
            o.add("other", other);
            return o;
        });
        // one month ("time" = yyyy-MM-01 or yyyy-MM-1): poles by shape, signs by use, manholes by material, lines by road
        routes.put("/app/data/pole.do", r -> groups(r, "pole", "shape", s.where("poles", x -> in(month(r), x)),
                x -> Store.text(s.type(x), "shape"), x -> 1));
        routes.put("/app/data/signs.do", r -> groups(r, "signs", "style", s.where("signs", x -> in(month(r), poleOf(s, x))),
                x -> Store.text(s.type(x), "style"), x -> 1));
        routes.put("/app/data/other.do", r -> groups(r, "other", "material", s.where("others", x -> manhole(x) && in(month(r), x)),
                x -> Store.text(s.type(x), "material").isEmpty() ? "井盖" : Store.text(s.type(x), "material"), DataEndpoints::manholes));
        routes.put("/app/data/line.do", r -> {
            List<JsonObject> lines = s.where("lines", x -> in(month(r), x));
            JsonObject o = groups(r, "area", "name", lines, x -> Store.text(x, "roadname"), x -> num(x, "area"));
            o.add("mi", groups(r, "mi", "name", lines, x -> Store.text(x, "roadname"), x -> num(x, "length")).get("mi"));
            return o;
        });

        routes.put("/app/home/index.do", r -> index(s, r.user()));
        routes.put("/app/home/patrol.do", r -> {
            JsonObject u = r.user();
            JsonObject o = Store.ok();
            o.add("patrol", week(day -> {
                double km = s.where("patrols", p -> Store.sees(u, p, "userid") && Store.integer(p, "status", 0) == 2 && on(day, p, "otime"))
                        .stream().mapToDouble(p -> num(p, "mileage")).sum();
                JsonObject v = new JsonObject();
                v.addProperty("mileage", String.format(Locale.ROOT, "%.1f", km));
                return v;
            }));
            return o;
        });
        routes.put("/app/home/collect.do", r -> {
            r.user();
            JsonObject o = Store.ok();
            o.add("pole", week(day -> {
                JsonObject v = new JsonObject();
                v.addProperty("poleCount", "" + count(s, "poles", x -> on(day, x, "cusertime")));
                v.addProperty("signsCount", "" + count(s, "signs", x -> on(day, poleOf(s, x), "cusertime")));
                v.addProperty("lineCount", "" + count(s, "lines", x -> on(day, x, "cusertime")));
                return v;
            }));
            o.add("other", week(day -> {
                JsonObject v = new JsonObject();
                v.addProperty("otherCount", "" + count(s, "others", x -> on(day, x, "cusertime")));
                return v;
            }));
            return o;
        });
        // faults reported (xinzeng) and faults repaired (weixiu) per day
        routes.put("/app/home/fault.do", r -> {
            r.user();
            JsonObject fault = new JsonObject();
            fault.add("report", week(day -> {
                JsonObject v = new JsonObject();
                v.addProperty("xinzeng", "" + count(s, "faults", f -> on(day, f, "utime")));
                return v;
            }));
            fault.add("weixiu", week(day -> {
                JsonObject v = new JsonObject();
                v.addProperty("weixiu", "" + count(s, "faults", f -> on(day, f, "otime")));
                return v;
            }));
            JsonObject o = Store.ok();
            o.add("fault", fault);
            return o;
        });
    }

    /** The other facilities of type 1 (井盖), the ones the manhole statistics count. */
    private static boolean manhole(JsonObject other) {
        return Store.integer(other, "type", 1) == 1;
    }

    /** How many manholes a record stands for: its count, at least one. */
    private static double manholes(JsonObject other) {
        return Store.number(other, "count") > 0 ? Store.number(other, "count") : 1;
    }

    /** The manholes of the manhole records that match. */
    private static long manholes(Store s, Predicate<JsonObject> p) {
        return Math.round(s.where("others", x -> manhole(x) && p.test(x)).stream().mapToDouble(DataEndpoints::manholes).sum());
    }

    /**
     * HomeIndexModel: facility totals and the counters of the work lists, each counted over what the logged-in
     * user sees (the same rules as the lists). Counters a role has no screen for are counted all the same.
     */
    private static JsonObject index(Store s, JsonObject u) {
        int role = Store.integer(u, "role", 1);
        JsonObject task = new JsonObject();
        task.addProperty("jianliYanShou", tasks(s, u, 7, 0));
        task.addProperty("guZhangShenHe", faults(s, u, 1));
        task.addProperty("faultRenWufenPei", tasks(s, u, 11, 1));
        task.addProperty("daiWoJingLiYanShou", tasks(s, u, 9, 0));
        task.addProperty("daiWoJianLiYanShou", tasks(s, u, 6, 0));
        task.addProperty("caiJi", tasks(s, u, 5, 5));
        task.addProperty("caiJiShiBai", count(s, "poles", p -> Store.sees(u, p, "cuserid") && Store.integer(p, "status", 0) == 2) + faults(s, u, 3));
        task.addProperty("weiXiuGuZhang", tasks(s, u, 5, 1));
        task.addProperty("sheShiChuLi", tasks(s, u, 5, 2) + tasks(s, u, 5, 3) + tasks(s, u, 5, 4));
        task.addProperty("weiXiuYanShou", tasks(s, u, role == 4 ? 7 : role == 3 ? 14 : 10, 0));
        task.addProperty("xunCha", count(s, "patrols", p -> Store.sees(u, p, "userid") && Store.integer(p, "status", 0) == 1));
        task.addProperty("guZhang", count(s, "faults", f -> Store.sees(u, f, "cuserid")));
        task.addProperty("renWufenPei", tasks(s, u, 11, 0));
        task.addProperty("xunChaJianDu", count(s, "patrols", p -> Store.sees(u, p, "userid") && Store.integer(p, "status", 0) == 1));
        task.addProperty("xinXiCaiJi", count(s, "poles", p -> Store.sees(u, p, "cuserid") && Store.integer(p, "status", 0) == 1));
        task.addProperty("shenHeShiBai", role == 4 ? tasks(s, u, 2, 0) + faults(s, u, 18) : faults(s, u, 19) + tasks(s, u, 4, 0));
        task.addProperty("daiWoShenHe", tasks(s, u, 1, 0));
        task.addProperty("shenPiShiBai", tasks(s, u, 4, 0));
        task.addProperty("daiWoShenPi", tasks(s, u, 3, 0));
        task.addProperty("yeZhuYanShouShiBai", tasks(s, u, 14, 0));
        task.addProperty("daiWoYeZhuShenPi", tasks(s, u, 3, 0));
        task.addProperty("daiWoYeZhuYanShou", tasks(s, u, 13, 0));
        JsonObject o = Store.ok();
        o.addProperty("pole", count(s, "poles", x -> !x.has("removed")));
        o.addProperty("signs", count(s, "signs", x -> !x.has("removed")));
        o.addProperty("line", count(s, "lines", x -> true));
        o.addProperty("other", manholes(s, x -> !x.has("removed")));
        o.add("task", task);
        return o;
    }

    private static int tasks(Store s, JsonObject u, int status, int type) {
        return count(s, "tasks", t -> Store.sees(u, t, "euserid") && Store.integer(t, "status", 0) == status
                && (type == 0 || Store.integer(t, "type", 0) == type));
    }

    private static int faults(Store s, JsonObject u, int status) {
        return count(s, "faults", f -> Store.sees(u, f, "cuserid") && Store.integer(f, "status", 0) == status);
    }

    private static int count(Store s, String table, Predicate<JsonObject> p) {
        return s.where(table, p).size();
    }

    private static JsonObject poleOf(Store s, JsonObject sign) {
        JsonObject p = s.get("poles", Store.text(sign, "poleid"));
        return p == null ? new JsonObject() : p;
    }

    private static JsonObject month(YearMonth m) {
        JsonObject o = new JsonObject();
        o.addProperty("month", m.toString());
        return o;
    }

    private static YearMonth month(Req r) {
        String t = r.text("time");
        return t.length() >= 7 ? YearMonth.parse(t.substring(0, 7)) : YearMonth.now();
    }

    private static boolean in(YearMonth m, JsonObject rec) {
        long t = Store.number(rec, "cusertime");
        return t > 0 && YearMonth.from(Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault())).equals(m);
    }

    private static boolean on(LocalDate day, JsonObject rec, String key) {
        long t = Store.number(rec, key);
        return t > 0 && Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().equals(day);
    }

    /** Seven entries, from six days ago to today, each with its `day` (start of day, ms, as text). */
    private static JsonArray week(Function<LocalDate, JsonObject> values) {
        JsonArray a = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            JsonObject v = values.apply(day);
            v.addProperty("day", "" + day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            a.add(v);
        }
        return a;
    }

    /** Sums `value` per `group` label into [{labelKey: label, key: sum}] under `key`. */
    private static JsonObject groups(Req r, String key, String labelKey, List<JsonObject> recs,
                                     Function<JsonObject, String> group, ToDoubleFunction<JsonObject> value) {
        r.user();
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonObject x : recs) sums.merge(group.apply(x).isEmpty() ? "其他" : group.apply(x), value.applyAsDouble(x), Double::sum);
        JsonArray a = new JsonArray();
        String valueKey = key.equals("area") || key.equals("mi") ? key : "count";
        sums.forEach((label, sum) -> {
            JsonObject o = new JsonObject();
            o.addProperty(labelKey, label);
            if (valueKey.equals("count")) o.addProperty("count", Math.round(sum));
            else o.addProperty(valueKey, sum);
            a.add(o);
        });
        JsonObject o = Store.ok();
        o.add(key, a);
        return o;
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(Store.text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
