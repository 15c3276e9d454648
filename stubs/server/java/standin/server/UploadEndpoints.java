package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * /upload/*: multipart uploads (no appkey). The files are kept in memory and served back by GET of the relative
 * path returned, which the app prefixes with "http://host:8087/".
 */
final class UploadEndpoints {
    private UploadEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        // parts "imageUpload" -> "fpicture": the stored paths, in the order of the parts
        routes.put("/upload/image.do", r -> {
            JsonArray paths = new JsonArray();
            for (Req.Part p : r.parts) if (p.name.equals("imageUpload")) paths.add(s.saveFile(p.filename, p.data));
            if (paths.isEmpty()) throw new Fail("001", "没有上传图片");
            JsonObject o = Store.ok();
            o.add("fpicture", paths);
            return o;
        });
        // part "fileUpload" -> "fileId": the path inside ["..."] as text (the app cuts two characters off each end)
        routes.put("/upload/file.do", r -> {
            for (Req.Part p : r.parts) {
                if (!p.name.equals("fileUpload")) continue;
                JsonObject o = Store.ok();
                o.addProperty("fileId", "[\"" + s.saveFile(p.filename, p.data) + "\"]");
                return o;
            }
            throw new Fail("001", "没有上传文件");
        });
    }
}
