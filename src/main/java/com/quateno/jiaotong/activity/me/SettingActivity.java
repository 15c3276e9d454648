/*
 * Settings screen with three actions: clear the cache that GlideCatchUtil reports, check for an
 * app update, and sign out. initViews looks up the rows, shows the current cache size and attaches
 * a click handler to each row. Sign-out asks for confirmation first. unLogin then posts the
 * appkey, and on a 000 status it wipes preferences and opens LoginActivity. The update check
 * compares the version stored at login with the installed versionName from getVersion.
 */
package com.quateno.jiaotong.activity.me;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.util.UpDataUtils;
import com.quateno.jiaotong.util.glide.GlideCatchUtil;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {

    private LinearLayout ll_me_route;
    private LinearLayout abortUsLayout;
    private LinearLayout unLoginLayout;
    private TextView tv_cache;

    @Override
    protected int setContentViewId() {
        return R.layout.setting;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设置");
        setBackAction();

        unLoginLayout = ((LinearLayout) findViewById(R.id.unLogin));
        abortUsLayout = ((LinearLayout) findViewById(R.id.abortUs));
        ll_me_route = ((LinearLayout) findViewById(R.id.ll_me_route));

        tv_cache = ((TextView) findViewById(R.id.tv_cache));
        tv_cache.setText(GlideCatchUtil.getInstance(baseActivity).getCacheSize());
        ll_me_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the size label is read again, so it shows the cache after clearing.
                if (GlideCatchUtil.getInstance(baseActivity).clearCacheDiskSelf()){
                    showToast("清除缓存成功");
                    tv_cache.setText(GlideCatchUtil.getInstance(baseActivity).getCacheSize());

                }else {
                    showToast("清除缓存失败");
                }
            }
        });

        // This row runs the update check.
        abortUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String version = getVersion();
                // The installed version is also the default value. So when no version was stored
                // at login, the app counts as current. Only a stored value that differs from
                // versionName calls UpDataUtils with the stored apkaddress.
                if (((String) SPUtils.get(baseActivity, "version", version)).equals(version)) {
                    showToast("已是最新版本");
                } else {
                    UpDataUtils.getInstance(baseActivity).loadCheckVersion((String) SPUtils.get(baseActivity, "apkaddress", ""));
                }
            }
        });
        unLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("系统提示")
                        .setMessage("确定退出？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出系统
                                unLogin();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Asks the server to end the session for the stored appkey before any local state is cleared.
     */
    private void unLogin() {
        OkHttpUtils.post()
                .url("http://api.example:8087/app/user/logout.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(SettingActivity.this))
                .build()
                .execute(new MyCallBack(SettingActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A 003 reply is handled entirely inside isLogOut, which has already
                        // opened the login screen.
                        if (LoginUtil.isLogOut(SettingActivity.this, response)) {
                            finish();
                            return;
                        }

                        if (StringUtils.isEmpty(response)) {
                            return;
                        }
                        Login login = new Gson().fromJson(response, Login.class);
                        // A null parse becomes an empty Login.
                        if (login == null) {
                            login = new Login();
                        }
                        // Status 000 clears every preference, including the appkey that
                        // LoginUtil.logout keeps, and returns to login. Status 001 shows a failure
                        // toast, and any other status is ignored.
                        if (login.getStatus().equals("000")) {
                            SPUtils.clear(SettingActivity.this);
                            SystemUtils.jumpActivity(SettingActivity.this, LoginActivity.class, null);
                            finish();
                        } else if (login.getStatus().equals("001")) {
                            Toast.makeText(SettingActivity.this, "退出失败！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Returns the installed versionName, or the empty string if the package lookup throws.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager packageManager = baseActivity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(baseActivity.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
