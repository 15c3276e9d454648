package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * /app/fault/* (fault reports and their audit) and /app/guzhang/* (repair tasks seen by the maintenance staff).
 * Fault status: a report (new or re-reported) waits for the supervisor's audit at 1; verify.do stores the status
 * sent, but a pass (10) is kept as 4, "审核通过" (the fault becomes an unallocated repair task, status 11), 2 nothing
 * to do, 3 sent back to the reporter, 18/19 the audit-failure lists of the manager and the supervisor. The list
 * status "4" (audited) shows every audited report (2, 3, 4).
 */
final class FaultEndpoints {
    private FaultEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put("/app/fault/query.do", r -> {
            JsonObject u = r.user();
            String status = r.text("status");
            List<JsonObject> list = s.where("faults", f -> Store.sees(u, f, "cuserid") && (status.isEmpty()
                    || (status.equals("4") ? List.of(2, 3, 4).contains(Store.integer(f, "status", 0)) : Store.same(status, Store.text(f, "status")))));
            list.sort(Store.newestFirst("utime"));
            return Store.paged(r, list.stream().map(f -> fault(s, f)).collect(Collectors.toList()), "list");
        });
        routes.put("/app/fault/detail.do", r -> {
            r.user();
            JsonObject f = s.need("faults", r.text("faultid"));
            JsonObject reporter = s.get("users", Store.text(f, "cuserid"));
            JsonObject o = Store.ok();
            o.add("fault", fault(s, f));
            o.addProperty("picture", facilityPicture(s, f));
            o.addProperty("name", reporter == null ? "" : Store.text(reporter, "name"));
            o.addProperty("phone", reporter == null ? "" : Store.text(reporter, "phone"));
            o.addProperty("message", Store.text(f, "message"));
            return o;
        });
        routes.put("/app/fault/verify.do", r -> {
            JsonObject u = r.user();
            JsonObject f = s.need("faults", r.text("faultid"));
            Store.copy(r, f, "message", "jmessage", "ymessage");
            int status = r.integer("status", 10);
            f.addProperty("status", status == 10 ? 4 : status);
            f.add("vuserid", u.get("userid"));
            if (status == 10 && TaskEndpoints.taskOf(s, f) == null) repairTask(s, u, f);
            return Store.ok();
        });
        // a new report, or (with faultid) the re-report of a fault sent back; either waits for the audit again
        routes.put("/app/fault/report.do", r -> {
            JsonObject u = r.user();
            JsonObject f = r.text("faultid").isEmpty() ? s.add("faults", new JsonObject()) : s.need("faults", r.text("faultid"));
            if (!f.has("cuserid")) {
                f.add("cuserid", u.get("userid"));
                f.add("incid", u.get("incid"));
            }
            report(r, f);
            return Store.ok();
        });
        routes.put("/app/fault/reupload.do", r -> {
            r.user();
            report(r, s.need("faults", r.text("faultid")));
            return Store.ok();
        });

        // repair tasks with their faults; fstatus is not a filter (the codes sent do not name one fault state), but the
        // tasks to handle (5) hold only the faults still to be repaired
        routes.put("/app/guzhang/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("tasks", t -> Store.integer(t, "type", 0) == 1 && Store.sees(u, t, "euserid")
                    && (r.text("status").isEmpty() || Store.same(r.text("status"), Store.text(t, "status"))));
            list.sort(Store.newestFirst("sendtime"));
            List<JsonObject> tasks = list.stream().map(t -> TaskEndpoints.task(s, t)).collect(Collectors.toList());
            if (Store.same(r.text("status"), "5")) {
                tasks.forEach(t -> t.getAsJsonArray("fault").asList().removeIf(f -> Store.number(f.getAsJsonObject(), "otime") != 0));
            }
            return Store.paged(r, tasks, "task");
        });
        // one fault repaired; when every fault of the task is, the task waits for the manager's acceptance (9)
        routes.put("/app/guzhang/execute.do", r -> {
            JsonObject t = TaskEndpoints.visible(s, r);
            JsonObject f = s.need("faults", r.text("faultid"));
            Store.copy(r, f, "opinion", "opicture");
            f.addProperty("otime", System.currentTimeMillis());
            boolean all = true;
            for (JsonElement id : Store.array(t, "faults")) {
                JsonObject x = s.get("faults", id.getAsString());
                if (x != null && Store.number(x, "otime") == 0) all = false;
            }
            if (all) {
                t.addProperty("status", 9);
                t.addProperty("endtime", System.currentTimeMillis());
            }
            return Store.ok();
        });
        // back to the executor: the faults not accepted are to be repaired again
        routes.put("/app/guzhang/rework.do", r -> {
            JsonObject t = TaskEndpoints.visible(s, r);
            for (JsonElement id : Store.array(t, "faults")) {
                JsonObject f = s.get("faults", id.getAsString());
                if (f != null && !"1".equals(Store.text(f, "isPass"))) f.addProperty("otime", 0);
            }
            t.addProperty("status", r.integer("status", 5));
            return Store.ok();
        });
    }

    private static void report(Req r, JsonObject f) {
        Store.copy(r, f, "baidulat", "baidulon", "lat", "lon", "roadname", "poleid", "signsid", "otherid", "type", "content",
                "clazz", "exp", "fpicture", "voice");
        f.addProperty("status", 1);
        f.addProperty("utime", System.currentTimeMillis());
    }

    /** A passed fault becomes a repair task of a company with a project manager (the reporter's, else the first). */
    private static void repairTask(Store s, JsonObject verifier, JsonObject f) {
        List<JsonObject> managers = s.where("users", u -> Store.integer(u, "role", 0) == 4);
        String incid = managers.stream().anyMatch(m -> Store.same(Store.text(m, "incid"), Store.text(f, "incid"))) || managers.isEmpty()
                ? Store.text(f, "incid") : Store.text(managers.get(0), "incid");
        JsonObject t = new JsonObject();
        t.addProperty("type", 1);
        t.addProperty("style", Math.min(Store.integer(f, "type", 5), 5));
        t.addProperty("status", 11);
        t.addProperty("incid", incid);
        t.add("suserid", verifier.get("userid"));
        t.addProperty("sendtime", System.currentTimeMillis());
        Store.copy(f, t, "roadname", "baidulat", "baidulon", "lat", "lon", "fpicture");
        t.addProperty("content", Store.text(f, "exp"));
        t.addProperty("file", Store.text(f, "fpicture"));
        JsonArray faults = new JsonArray();
        faults.add(f.get("faultid"));
        t.add("faults", faults);
        s.add("tasks", t);
    }

    private static String facilityPicture(Store s, JsonObject f) {
        for (String[] k : new String[][]{{"signsid", "signs"}, {"poleid", "poles"}, {"otherid", "others"}}) {
            JsonObject rec = s.get(k[1], Store.text(f, k[0]));
            if (rec != null) return Store.text(rec, "picture");
        }
        return "";
    }

    /** A fault as the lists and task details read it (reporter's name, zero ids and empty texts when unset). */
    static JsonObject fault(Store s, JsonObject f) {
        JsonObject v = f.deepCopy();
        for (String k : new String[]{"poleid", "signsid", "otherid", "utime", "otime", "clazz", "content", "type"}) {
            if (Store.text(v, k).isEmpty()) v.addProperty(k, 0);
        }
        for (String k : new String[]{"roadname", "exp", "fpicture", "voice", "message", "jmessage", "ymessage", "copinion",
                "opinion", "opicture", "baidulat", "baidulon", "lat", "lon"}) {
            if (!v.has(k)) v.addProperty(k, "");
        }
        v.addProperty("username", s.userName(f, "cuserid"));
        v.addProperty("cusername", s.userName(f, "cuserid"));
        return v;
    }
}
