package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/** /app/user/* (log-in, session, profile, address book) and /app/inc/* (companies and their staff). */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(Map<String, Function<Req, JsonObject>> routes, Store s) {
        routes.put("/app/user/login.do", r -> login(s, r));
        routes.put("/app/user/auto.do", r -> {
            r.user();
            return withUpdate(s, Store.ok());
        });
        routes.put("/app/user/logout.do", r -> {
            r.user();
            s.sessions.remove(r.text("appkey"));
            return Store.ok();
        });
        routes.put("/app/user/tel.do", r -> {
            r.user();
            JsonArray users = new JsonArray();
            for (JsonObject u : s.all("users")) users.add(profile(s, u));
            JsonObject o = Store.ok();
            o.add("user", users);
            return o;
        });
        routes.put("/app/user/edit.do", r -> {
            JsonObject u = r.user();
            Store.copy(r, u, "phone", "sex", "weixinid", "qq");
            if (r.e("QQ") != null) u.addProperty("qq", r.text("QQ"));
            return Store.ok();
        });
        routes.put("/app/user/change.do", r -> {
            JsonObject u = r.user();
            if (!md5(r.text("password")).equalsIgnoreCase(Store.text(u, "password"))) throw new Fail("006", "原密码不正确");
            if (r.text("newpassword").isEmpty() || !r.text("newpassword").equals(r.text("confirmpassword"))) {
                throw new Fail("001", "两次输入的新密码不一致");
            }
            u.addProperty("password", md5(r.text("newpassword")));
            return Store.ok();
        });
        routes.put("/app/inc/query.do", r -> {
            r.user();
            JsonArray list = new JsonArray();
            s.all("companies").forEach(c -> list.add(Store.texts(c)));
            JsonObject o = Store.ok();
            o.add("list", list);
            return o;
        });
        // {"incid":[..],"role":[..]}: one inner list of staff per company asked for (the app unwraps it)
        routes.put("/app/inc/user.do", r -> {
            r.user();
            List<String> roles = r.list("role");
            JsonArray lists = new JsonArray();
            for (String incid : r.list("incid")) {
                JsonArray staff = new JsonArray();
                for (JsonObject u : s.all("users")) {
                    boolean roleOk = roles.isEmpty() || roles.stream().anyMatch(x -> Store.same(x, Store.text(u, "role")));
                    if (Store.same(incid, Store.text(u, "incid")) && roleOk) {
                        JsonObject p = profile(s, u);
                        p.addProperty("incid", Store.text(u, "incid"));
                        p.addProperty("telephone", Store.text(u, "phone"));
                        staff.add(Store.texts(p));
                    }
                }
                lists.add(staff);
            }
            JsonObject o = Store.ok();
            o.add("list", lists);
            return o;
        });
    }

    /** keyStr = Base64(RSA(name#md5(password)#date#mac#random)); the name is the account, the display name or the phone. */
    private static JsonObject login(Store s, Req r) {
        String[] f;
        try {
            f = decrypt(r.text("keyStr")).split("#");
        } catch (Exception e) {
            throw new Fail("002", "登录信息无法解密");
        }
        JsonObject user = null;
        for (JsonObject u : s.all("users")) {
            if (f[0].equals(Store.text(u, "account")) || f[0].equals(Store.text(u, "name")) || f[0].equals(Store.text(u, "phone"))) user = u;
        }
        if (user == null || f.length < 2 || !f[1].equalsIgnoreCase(Store.text(user, "password"))) throw new Fail("001", "用户名或密码错误");
        String appkey = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(appkey, user);
        JsonObject u = profile(s, user);
        u.addProperty("appkey", appkey);
        u.add("age", user.get("age"));
        u.add("incid", user.get("incid"));
        JsonObject o = withUpdate(s, Store.ok());
        o.addProperty("company", s.companyName(Store.text(user, "incid")));
        o.add("user", u);
        return o;
    }

    /** The update check fields: the current version name and the full URL of its APK. */
    private static JsonObject withUpdate(Store s, JsonObject o) {
        o.addProperty("version", Store.text(s.settings, "version"));
        o.addProperty("apkaddress", Store.text(s.settings, "apkaddress"));
        return o;
    }

    private static JsonObject profile(Store s, JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"userid", "name", "role", "phone", "sex", "weixinid", "qq"}) p.add(k, u.get(k));
        p.addProperty("company", s.companyName(Store.text(u, "incid")));
        return p;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey key;

    /** RSA/ECB/PKCS1Padding with /standin/rsa_private_key.pem (PKCS#8), block by block. */
    private static String decrypt(String base64) throws Exception {
        if (key == null) {
            try (InputStream in = UserEndpoints.class.getResourceAsStream("/standin/rsa_private_key.pem")) {
                String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        int block = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < data.length; at += block) {
            c.init(Cipher.DECRYPT_MODE, key);
            out.write(c.doFinal(data, at, Math.min(block, data.length - at)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
