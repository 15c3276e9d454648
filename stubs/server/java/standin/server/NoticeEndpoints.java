package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * /app/notice/*: notices with one read mark per recipient (`nusers`: userid, status "1" unread / "2" read, readtime).
 */
final class NoticeEndpoints {
    private NoticeEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        // the notices sent to me, unread (status "1") or read ("2")
        routes.put("/app/notice/details.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("notices", n -> {
                JsonObject mark = mark(n, u);
                return mark != null && (r.text("status").isEmpty() || Store.same(r.text("status"), Store.text(mark, "status")));
            });
            list.sort(Store.newestFirst("currtime"));
            return Store.paged(r, list.stream().map(n -> notice(s, n)).collect(Collectors.toList()), "list");
        });
        routes.put("/app/notice/read.do", r -> {
            JsonObject mark = mark(s.need("notices", r.text("notid")), r.user());
            if (mark == null) throw new Fail("005", "您不是该公告的接收人");
            if (!"2".equals(Store.text(mark, "status"))) mark.addProperty("readtime", System.currentTimeMillis());
            mark.addProperty("status", "2");
            return Store.ok();
        });
        // {"notice":[{"notid":n},...]}: the publisher deletes the notice, a recipient only his copy
        routes.put("/app/notice/delete.do", r -> {
            JsonObject u = r.user();
            JsonElement ids = r.e("notice");
            if (ids == null || !ids.isJsonArray()) throw new Fail("001", "请选择公告");
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject n = s.need("notices", Store.text(e.getAsJsonObject(), "notid"));
                JsonObject mark = mark(n, u);
                if (mine(n, u)) s.all("notices").remove(n);
                else if (mark != null) n.getAsJsonArray("nusers").remove(mark);
                else throw new Fail("005", "无权删除该公告");
            }
            return Store.ok();
        });
        // {"etime":"yyyy-MM-dd 24:00:00 +0000","notice":{"title","content"},"users":[userid,...]}
        routes.put("/app/notice/creation.do", r -> {
            JsonObject u = r.user();
            JsonObject n = new JsonObject();
            Store.copy(r.obj("notice"), n, "title", "content");
            if (Store.text(n, "title").isEmpty()) throw new Fail("001", "请填写公告标题");
            if (r.list("users").isEmpty()) throw new Fail("001", "请选择接收人");
            n.add("userid", u.get("userid"));
            n.addProperty("currtime", System.currentTimeMillis());
            n.addProperty("etime", TaskEndpoints.date(r.text("etime")));
            JsonArray marks = new JsonArray();
            for (String id : r.list("users")) {
                JsonObject m = new JsonObject();
                m.add("userid", s.need("users", id).get("userid"));
                m.addProperty("status", "1");
                m.addProperty("readtime", 0);
                marks.add(m);
            }
            n.add("nusers", marks);
            s.add("notices", n);
            return Store.ok();
        });
        routes.put("/app/notice/edit.do", r -> {
            JsonObject n = s.need("notices", r.text("notid"));
            if (!mine(n, r.user())) throw new Fail("005", "只能修改自己发布的公告");
            Store.copy(r, n, "title", "content");
            if (!r.text("etime").isEmpty()) n.addProperty("etime", TaskEndpoints.date(r.text("etime")));
            return Store.ok();
        });
        // one notice with its recipients and their read marks
        routes.put("/app/notice/notid.do", r -> {
            r.user();
            JsonObject n = s.need("notices", r.text("notid"));
            JsonObject v = notice(s, n);
            JsonArray users = new JsonArray();
            for (JsonElement e : Store.array(n, "nusers")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.add("notid", n.get("notid"));
                m.addProperty("userName", s.userName(m, "userid"));
                users.add(Store.texts(m));
            }
            v.add("nusers", users);
            JsonObject o = Store.ok();
            o.add("notid", v);
            return o;
        });
        // the notices I published
        routes.put("/app/notice/query.do", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = s.where("notices", n -> mine(n, u));
            list.sort(Store.newestFirst("currtime"));
            JsonObject o = Store.paged(r, list.stream().map(n -> notice(s, n)).collect(Collectors.toList()), "list");
            JsonObject notic = new JsonObject();
            notic.add("list", o.remove("list"));
            o.add("notic", notic);
            return o;
        });
    }

    private static boolean mine(JsonObject n, JsonObject u) {
        return Store.same(Store.text(n, "userid"), Store.text(u, "userid"));
    }

    private static JsonObject mark(JsonObject n, JsonObject u) {
        for (JsonElement e : Store.array(n, "nusers")) {
            if (Store.same(Store.text(e.getAsJsonObject(), "userid"), Store.text(u, "userid"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject notice(Store s, JsonObject n) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"notid", "title", "content", "currtime", "etime"}) v.add(k, n.get(k));
        v.addProperty("userName", s.userName(n, "userid"));
        return v;
    }
}
