package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * /app/task/* and /app/facility/*: publishing, auditing, approving, allocating, executing and accepting tasks.
 * Task type: 1 repair (holds faults), 2 replace, 3 new, 4 remove, 5 collection. Status (the codes the app's lists ask for):
 * 1 waiting for the supervisor's audit -> audit.do 3 passed / 2 failed (commit.do with status 2 too);
 * 3 waiting for the owner's approval -> approval.do 5 approved / 4 refused; an approved task with no executor
 * becomes 11 unallocated until allot.do (-> 5); 4 can be resubmitted (commit.do -> 1) or revoked (-> 15);
 * 5 to handle -> facility/execute.do (or all faults through guzhang/execute.do) -> 9;
 * acceptance (accept.do stores the status sent): 9 manager -> 6 / refused 10; 6 supervisor -> 13 / refused 7;
 * 13 owner -> 8 done / refused 14; a refused task is passed down (14 -> 7 -> 10 by accept.do from the failure
 * lists) and reworked by the executor (rework.do -> 5). Collection tasks start at 5 and end at 8 (complete.do).
 */
final class TaskEndpoints {
    static final int REVOKED = 15;

    private TaskEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        // the status sent selects the list ("" or "0": any status); type narrows it to one task kind
        routes.put("/app/task/query.do", r -> list(s, r, "", t -> true));
        routes.put("/app/task/unallocate.do", r -> list(s, r, "11", t -> true));
        routes.put("/app/task/allocated.do", r -> list(s, r, "", t -> t.has("allottime")));
        routes.put("/app/task/failure.do", r -> list(s, r, "4", t -> true));
        routes.put("/app/task/find.do", r -> list(s, r, "", t -> Store.integer(t, "type", 0) == 5));

        routes.put("/app/task/prot/detail.do", r -> {
            JsonObject t = visible(s, r);
            JsonObject o = Store.ok();
            o.add("task", task(s, t));
            o.add("type", facilityType(s, t));
            return o;
        });
        routes.put("/app/task/fault/detail.do", r -> withFaults(s, r, false));
        // for an acceptance every fault is judged anew: no earlier pass marks
        routes.put("/app/task/accept/detail.do", r -> withFaults(s, r, true));

        routes.put("/app/task/xinzeng.do", r -> publish(s, r, 3));
        routes.put("/app/task/genghuan.do", r -> publish(s, r, 2));
        routes.put("/app/task/delete.do", r -> publish(s, r, 4));
        routes.put("/app/task/collect.do", r -> {
            JsonObject t = created(r.user(), 5);
            Store.copy(r, t, "content", "euserid", "roadname", "incid", "roadover", "roadstart");
            t.addProperty("status", r.text("euserid").isEmpty() ? 11 : 5);
            s.add("tasks", t);
            return Store.ok();
        });

        routes.put("/app/task/audit.do", r -> {
            JsonObject t = visible(s, r);
            checked(t, r.user(), "juid");
            Store.copy(r, t, "auditext");
            t.addProperty("status", r.integer("status", 3));
            return Store.ok();
        });
        routes.put("/app/task/approval.do", r -> {
            JsonObject t = visible(s, r);
            checked(t, r.user(), "yuid");
            Store.copy(r, t, "appcontent");
            int status = r.integer("status", 5);
            t.addProperty("status", status == 5 && Store.text(t, "euserid").isEmpty() ? 11 : status);
            return Store.ok();
        });
        // two callers: the supervisor's refusal (auditext, status 2) and the resubmission of a refused task (content)
        routes.put("/app/task/commit.do", r -> {
            JsonObject t = visible(s, r);
            if (!r.text("status").isEmpty()) {
                checked(t, r.user(), "juid");
                Store.copy(r, t, "auditext");
                t.addProperty("status", r.integer("status", 2));
            } else {
                Store.copy(r, t, "content");
                t.addProperty("status", 1);
            }
            return Store.ok();
        });
        routes.put("/app/task/revoked.do", r -> {
            visible(s, r).addProperty("status", REVOKED);
            return Store.ok();
        });
        routes.put("/app/task/allot.do", r -> {
            JsonObject t = visible(s, r);
            JsonObject worker = s.get("users", r.text("euserid"));
            if (worker == null) throw new Fail("001", "请选择执行人员");
            t.add("euserid", worker.get("userid"));
            t.addProperty("allottime", System.currentTimeMillis());
            if (Store.integer(t, "status", 0) == 11) t.addProperty("status", 5);
            return Store.ok();
        });
        routes.put("/app/task/accept.do", r -> accept(s, r));
        routes.put("/app/task/complete.do", r -> {
            JsonObject t = visible(s, r);
            t.addProperty("status", 8);
            t.addProperty("endtime", System.currentTimeMillis());
            return Store.ok();
        });
        routes.put("/app/facility/execute.do", r -> {
            JsonObject t = visible(s, r);
            Store.copy(r, t, "eopinion", "epicture");
            t.addProperty("endtime", System.currentTimeMillis());
            t.addProperty("status", 9);
            return Store.ok();
        });
        routes.put("/app/facility/rework.do", r -> {
            visible(s, r).addProperty("status", 5);
            return Store.ok();
        });
    }

    private static JsonObject withFaults(Store s, Req r, boolean fresh) {
        JsonObject t = task(s, visible(s, r));
        JsonArray faults = t.remove("fault").getAsJsonArray();
        if (fresh) faults.forEach(f -> f.getAsJsonObject().remove("isPass"));
        JsonObject o = Store.ok();
        o.add("fault", faults);
        o.add("task", t);
        return o;
    }

    private static JsonObject list(Store s, Req r, String defaultStatus, Predicate<JsonObject> more) {
        JsonObject u = r.user();
        String status = r.text("status").isEmpty() ? defaultStatus : r.text("status");
        int type = r.integer("type", 0);
        List<JsonObject> list = s.where("tasks", t -> more.test(t) && Store.sees(u, t, "euserid")
                && (status.isEmpty() || status.equals("0") || Store.same(status, Store.text(t, "status")))
                && (type <= 0 || Store.integer(t, "type", 0) == type));
        list.sort(Store.newestFirst("sendtime"));
        return Store.paged(r, list.stream().map(t -> task(s, t)).collect(Collectors.toList()), "list");
    }

    /** The task named by `taskid`, if the logged-in user may see it. */
    static JsonObject visible(Store s, Req r) {
        JsonObject u = r.user();
        JsonObject t = s.need("tasks", r.text("taskid"));
        if (!Store.sees(u, t, "euserid")) throw new Fail("005", "无权操作该任务");
        return t;
    }

    private static void checked(JsonObject t, JsonObject user, String who) {
        t.add(who, user.get("userid"));
        t.addProperty("checktime", System.currentTimeMillis());
    }

    private static JsonObject created(JsonObject user, int type) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("status", 1);
        t.add("suserid", user.get("userid"));
        t.add("incid", user.get("incid"));
        t.addProperty("sendtime", System.currentTimeMillis());
        return t;
    }

    /** xinzeng/genghuan/delete.do: {"time":"yyyy-MM-dd 24:00:00 +0000","task":{...}}; every new task starts at the audit. */
    private static JsonObject publish(Store s, Req r, int type) {
        JsonObject t = created(r.user(), type);
        Store.copy(r.obj("task"), t, "baidulat", "baidulon", "lat", "lon", "roadname", "content", "style", "incid", "euserid", "file", "protid");
        t.addProperty("overtime", date(r.text("time")));
        if (type != 3 && Store.text(t, "protid").isEmpty()) throw new Fail("001", "请选择设施");
        s.add("tasks", t);
        return Store.ok();
    }

    /** "yyyy-MM-dd 24:00:00 +0000" (the end of that day, UTC) -> ms; 0 when absent. */
    static long date(String text) {
        if (text.length() < 10) return 0;
        return LocalDate.parse(text.substring(0, 10)).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * {"task":{"taskid","status", opinion by role},"fault":[{"faultid","status", opinion}]}: stores what the acceptor decided,
     * the task's status and each fault's verdict (isPass); a fault keeps its audit status.
     */
    private static JsonObject accept(Store s, Req r) {
        JsonObject u = r.user();
        JsonObject in = r.obj("task");
        JsonObject t = s.need("tasks", Store.text(in, "taskid"));
        int role = Store.integer(u, "role", 1);
        checked(t, u, role == 4 ? "cuid" : role == 3 ? "juid" : "yuid");
        Store.copy(in, t, "copinion", "jopinion", "yopinion");
        int status = Store.integer(in, "status", Store.integer(t, "status", 0));
        t.addProperty("status", status);
        JsonElement faults = r.e("fault");
        if (faults != null && faults.isJsonArray()) {
            for (JsonElement e : faults.getAsJsonArray()) {
                JsonObject fin = e.getAsJsonObject();
                JsonObject f = s.get("faults", Store.text(fin, "faultid"));
                if (f == null) continue;
                Store.copy(fin, f, "copinion", "jopinion", "yopinion");
                int fs = Store.integer(fin, "status", 0);
                if (fs == 9 || fs == 12) f.addProperty("isPass", fs == 9 ? "1" : "2");
            }
        }
        JsonObject facility = s.get(protTable(t), Store.text(t, "protid"));
        if (status == 8 && Store.integer(t, "type", 0) == 4 && facility != null) facility.addProperty("removed", true);
        return Store.ok();
    }

    /** A task as the lists and details read it: names for the ids, its faults, and empty texts for unset fields. */
    static JsonObject task(Store s, JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("faults");
        for (String k : new String[]{"roadname", "content", "file", "fpicture", "epicture", "eopinion", "copinion", "jopinion",
                "yopinion", "auditext", "appcontent", "baidulat", "baidulon", "roadstart", "roadover"}) {
            if (!v.has(k)) v.addProperty(k, "");
        }
        for (String k : new String[]{"sendtime", "overtime", "checktime", "endtime", "style"}) if (!v.has(k)) v.addProperty(k, 0);
        v.addProperty("suseridName", s.userName(t, "suserid"));
        v.addProperty("euseridName", s.userName(t, "euserid"));
        v.addProperty("cuidName", s.userName(t, "cuid"));
        v.addProperty("juidName", s.userName(t, "juid"));
        v.addProperty("yuidName", s.userName(t, "yuid"));
        v.addProperty("incidName", s.companyName(Store.text(t, "incid")));
        JsonArray faults = new JsonArray();
        for (JsonElement id : Store.array(t.deepCopy(), "faults")) {
            JsonObject f = s.get("faults", id.getAsString());
            if (f != null) faults.add(FaultEndpoints.fault(s, f));
        }
        v.add("fault", faults);
        v.addProperty("total", Store.integer(t, "type", 0) == 1 ? faults.size() : 1);
        return v;
    }

    /** The repair task holding the fault, or null. */
    static JsonObject taskOf(Store s, JsonObject fault) {
        for (JsonObject t : s.all("tasks")) {
            for (JsonElement id : Store.array(t.deepCopy(), "faults")) {
                if (Store.same(id.getAsString(), Store.text(fault, "faultid"))) return t;
            }
        }
        return null;
    }

    /** Which id `protid` of a replace/remove task names, by the task's facility style. */
    static String protKey(JsonObject t) {
        int style = Store.integer(t, "style", 0);
        return style == 1 ? "poleid" : style == 2 ? "signsid" : "otherid";
    }

    static String protTable(JsonObject t) {
        String key = protKey(t);
        return key.equals("poleid") ? "poles" : key.equals("signsid") ? "signs" : "others";
    }

    /** {style, shape, size, picture} of the facility a task is about (empty texts for a facility yet to be built). */
    private static JsonObject facilityType(Store s, JsonObject t) {
        JsonObject rec = s.get(protTable(t), Store.text(t, "protid"));
        JsonObject type = rec == null ? new JsonObject() : s.type(rec);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"style", "shape", "size"}) o.addProperty(k, Store.text(type, k));
        String picture = rec == null ? "" : Store.text(rec, "picture");
        o.addProperty("picture", picture.isEmpty() ? Store.text(type, "picture") : picture);
        return o;
    }
}
