package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (not available): a small JSON-over-HTTP server with its state in memory,
 * seeded from /standin/seed/*.json. The app reaches it as its HTTP proxy (JVM properties http.proxyHost and
 * http.proxyPort), so requests carry absolute URIs; they are routed by path, whatever the host.
 * Any GET of a path that names a stored file (an upload, or a seeded file under /standin/files/) serves it.
 */
public final class StandInServer {
    private final Store store = new Store();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private HttpServer server;

    public StandInServer() {
        store.reset();
        UserEndpoints.register(routes, store);
        FacilityEndpoints.register(routes, store);
        TaskEndpoints.register(routes, store);
        FaultEndpoints.register(routes, store);
        PatrolEndpoints.register(routes, store);
        NoticeEndpoints.register(routes, store);
        DataEndpoints.register(routes, store);
        UploadEndpoints.register(routes, store);
    }

    /** Starts listening on the loopback address; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Drops all changes, sessions and uploads and reloads the seed. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** Sets one of the seed's settings ("version", "apkaddress") until the next reset. */
    public void setting(String key, String value) {
        synchronized (store) {
            store.settings.addProperty(key, value);
        }
    }

    /** Runs the code while the server holds back every reply, so that a request made in it stays in flight. */
    public void holdReplies(Runnable code) {
        synchronized (store) {
            code.run();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Function<Req, JsonObject> endpoint = routes.get(ex.getRequestURI().getPath());
            if (endpoint == null) {
                serveFile(ex);
                return;
            }
            JsonObject reply;
            synchronized (store) {
                try {
                    reply = endpoint.apply(new Req(ex, store));
                } catch (Fail f) {
                    reply = Store.reply(f.status, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Store.reply("001", "请求有误: " + e);
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] data;
        synchronized (store) {
            data = store.files.get(path);
        }
        if (data == null && !path.contains("..")) {
            try (InputStream in = StandInServer.class.getResourceAsStream("/standin/files/" + path)) {
                if (in != null) data = in.readAllBytes();
            }
        }
        if (data == null) {
            send(ex, 404, "application/json;charset=UTF-8", Store.reply("004", "无此文件: " + path).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println("StandInServer listening on port " + port);
    }
}
