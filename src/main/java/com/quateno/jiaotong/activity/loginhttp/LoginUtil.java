/*
 * Signs the user in against a remote user service and keeps the result in preferences through
 * SPUtils. loginByPhone RSA-encrypts the credentials, posts them, and on success copies the
 * returned profile fields into preferences. phoneQuickLogin posts only an appkey and checks the
 * status. Both paths report through the one LoginListener, and success always goes through
 * saveLoginResult. The class is a process-wide singleton whose context is replaced on every
 * getInstance call. logout keeps only the appkey across a preference wipe, and the static isLogOut
 * lets other screens react to status 003 in any server reply.
 */
package com.quateno.jiaotong.activity.loginhttp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.http.LogUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.UserLoginModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.RSAEncryptor;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginUtil {

    private LoginListener loginListener;
    public static LoginUtil instance;
    private MyProgressDialog progressDialog;
    private String code;
    private static InitListener initListener;
    /**
     * Last Base64 RSA ciphertext built by loginByPhone; it is sent as keyStr and, after a
     * successful login, saved under the encryStr preference key.
     */
    private String encryStr=  null;
    private Context context;
    /**
     * Every call overwrites the stored context, even right after construction. So later toasts,
     * dialogs and preference writes, including those in callbacks still pending from earlier
     * requests, use whichever context asked last.
     */
    public static LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        }
        instance.context = context;
        return instance;
    }

    private LoginUtil(Context context) {
        this.context = context;
    }

    public void setInitListener(InitListener initListener) {
        LoginUtil.initListener = initListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Shows a two-button alert: confirm closes it and opens the system Settings screen, cancel
     * only closes it. The held context must be able to host a dialog, which on Android means an
     * Activity.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("请去设置网络状态？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts the appkey to the auto-login endpoint. A status containing 000 leads to apkaddress and
     * version being stored and success being reported, with no user fields read from the reply.
     */
    public void phoneQuickLogin(String appkey) {
        OkHttpUtils.post()
                .url("http://api.example:8087/app/user/auto.do")
                .addParams("appkey", appkey)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                        if (loginListener != null) {
                            loginListener.loginOnFailure();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null response ends the callback without calling either listener
                        // method.
                        if (response != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                String status = result.getString("status");
                                // The success test is a substring check, so any status containing
                                // 000 passes; otherwise the server's comment text is shown and
                                // failure is reported.
                                if (!status.contains("000")) {
                                    String comment = new JSONObject(response).getString("comment");
                                    Toast.makeText(context, comment, Toast.LENGTH_SHORT).show();
                                    loginListener.loginOnFailure();
                                    return;
                                }
                                // SettingActivity's update check reads these two keys later; if
                                // the reply lacks either field, getString throws and the catch
                                // reports failure.
                                SPUtils.put(context, "apkaddress", result.getString("apkaddress"));
                                SPUtils.put(context, "version", result.getString("version"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (loginListener != null) {
                                    loginListener.loginOnFailure();
                                }
                                return;
                            }
                            saveLoginResult();
                        }
                    }

                });
    }

    /**
     * Builds a plaintext of five #-separated fields, encrypts it with the bundled RSA public key
     * and posts the result as keyStr; no request is sent if encryStr ends up empty.
     */
    public void loginByPhone(String username, String password) {

        LogUtil.d("loginByPhone");

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac;
        // With no Wi-Fi connection info, the MAC field becomes the fixed text 未知.
        if (info != null) {
            mac = info.getMacAddress();
        } else {
            mac = "未知";
        }
        Date date = new Date();

        // Example: user u with password p gives u#p#<yyyy-MM-dd>#<mac>#n, where n is 0 to 999999
        // from nextInt(1000000); the date and random suffix vary the plaintext between calls.
        String data = username + "#" + password + "#" + new SimpleDateFormat("yyyy-MM-dd").format(date) + "#" + mac + "#" + new Random().nextInt(1000000);

        RSAEncryptor encryptor = new RSAEncryptor();
        // The key is read as a classpath resource under /assets; a load failure is only logged and
        // encryption is still attempted.
        InputStream inPublic = getClass().getResourceAsStream("/assets/rsa_public_key.pem");
        try {
            encryptor.loadPublicKey(inPublic);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            encryStr = encryptor.encryptWithBase64(data);
            // Base64 output can contain line breaks; removing them keeps keyStr a single line.
            encryStr = encryStr.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Double negative: this branch runs when encryStr is empty.
        if (!StringUtils.isNotEmpty(encryStr)) {
            Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
            if (loginListener != null) {
                loginListener.loginOnFailure();
            }
            return;
        }

        OkHttpUtils.post()
                .url("http://api.example:8087/app/user/login.do")
                .addParams("keyStr", encryStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                        if (loginListener != null) {
                            loginListener.loginOnFailure();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                String status = result.getString("status");
                                if (!status.contains("000")) {
                                    String comment = new JSONObject(response).getString("comment");
                                    Toast.makeText(context, comment, Toast.LENGTH_SHORT).show();
                                    loginListener.loginOnFailure();
                                    return;
                                }
                                SPUtils.put(context, "apkaddress", result.getString("apkaddress"));
                                SPUtils.put(context, "version", result.getString("version"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (loginListener != null) {
                                    loginListener.loginOnFailure();
                                }
                                return;
                            }
                            if (StringUtils.isEmpty(response)) {
                                return;
                            }

                            // 响应数据的解析
                            UserLoginModel loginModel = getFromNetData(response.toString());
                            // Gson can return null, for example for an empty JSON document, so a
                            // blank model is used in its place.
                            if (loginModel == null) {
                                loginModel = new UserLoginModel();
                            }
                            String appkey = loginModel.getUser().getAppkey();
                            String status = loginModel.getStatus();//返回值
                            String name = loginModel.getUser().getName(); // 姓名
                            String company = loginModel.getCompany();//公司名称
                            int role = loginModel.getUser().getRole();//岗位
                            String phone = loginModel.getUser().getPhone();
                            int sex = loginModel.getUser().getSex();
                            int userid = loginModel.getUser().getUserid();
                            String steId = loginModel.getUser().getWeixinid();
                            String qq = loginModel.getUser().getQq();
                            int age = loginModel.getUser().getAge();

                            // The profile is mirrored into preferences from here;
                            // PersonalMessageActivity later reads phone and sex back from these
                            // keys.
                            SPUtils.put(context, "encryStr", encryStr);
                            SPUtils.put(context, "appkey", appkey);
                            SPUtils.put(context, "status", status);
                            SPUtils.put(context, "company", company);
                            SPUtils.put(context, "name", name);
                            SPUtils.put(context, "phone", phone);
                            SPUtils.put(context, "userid", userid);
                            SPUtils.put(context, "incid", loginModel.getUser().getIncid());
                            // Sex code 1 becomes 男, 2 becomes 女, anything else an empty string.
                            // PersonalMessageActivity selects its radio button by this label and
                            // treats an empty one as unset, defaulting to 男.
                            String manSex = "";
                            if (sex == 1) {
                                manSex = "男";
                            } else if (sex == 2) {
                                manSex = "女";
                            }
                            SPUtils.put(context, "sex", manSex);
                            // Empty values are stored as an empty string.
                            if (StringUtils.isEmpty(steId)) {
                                steId = "";
                            }
                            SPUtils.put(context, "weixinid", steId);
                            if (StringUtils.isEmpty(qq)) {
                                qq="";
                            }
                            SPUtils.put(context, "qq", qq);
                            SPUtils.put(context, "age", age);
                            // For role 8 the profile fields above are already saved, but the
                            // stored appkey is blanked and failure is reported. Every other role
                            // is stored and reported as success.
                            if (role == 8) {
                                // 该角色不允许登录
                                SPUtils.put(context, "appkey", "");
                                loginListener.loginOnFailure();
                            } else {
                                SPUtils.put(context, "role", role);// 用户的role
                                saveLoginResult();
                            }
                        } else if (loginListener != null) {
                            loginListener.loginOnFailure();
                        }
                    }
                });
    }


    /**
     * Thin Gson wrapper; malformed JSON makes Gson throw JsonSyntaxException to the caller.
     */
    public UserLoginModel getFromNetData(String response) {
        UserLoginModel loginModel = new Gson().fromJson(response, UserLoginModel.class);
        return loginModel;
    }

    /**
     * The single place success is signalled, so both login paths notify the listener the same way.
     */
    private void saveLoginResult() {
        if (loginListener != null) {
            loginListener.loginOnSuccess();
        }
    }

    /*
    * 退出登录
    * */
    public void logout() {
        // The appkey is read before the wipe and written back after it, so it is the only
        // preference that survives logout.
        String appkey = (String) SPUtils.get(context, "appkey", "");
        SPUtils.clear(context);
        SPUtils.put(context, "appkey", appkey);
        // Also signs out of the Hyphenate chat client; the callbacks are empty, so the outcome of
        // that sign-out goes nowhere.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /*
    * 判断是否退出登录
    * */
    public static Boolean isLogOut(Context context, String response) {
        // A reply that is not JSON or has no status lands in the catch and returns false, so
        // callers continue with their own parsing.
        try {
            String status = new JSONObject(response).getString("status");
            // Status 003 wipes every preference (appkey included), shows a toast and opens
            // LoginActivity; callers such as the profile and settings screens then finish
            // themselves.
            if ("003".equals(status)) {
                SPUtils.clear(context);
                Toast.makeText(context, "退出登录", Toast.LENGTH_SHORT).show();
                SystemUtils.jumpActivity(context, LoginActivity.class, null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Receives the outcome of loginByPhone and phoneQuickLogin.
     */
    public interface LoginListener {
        void loginOnSuccess();

        void loginOnFailure();
    }

    public interface InitListener {
        void initOnSuccess();

        void initOnFailure();
    }
}
