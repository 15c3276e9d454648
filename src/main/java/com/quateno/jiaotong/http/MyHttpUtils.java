/*
 * Builds a GET request that carries the saved "sessionID" as a query parameter.
 */
package com.quateno.jiaotong.http;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quateno.jiaotong.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class MyHttpUtils
{

    /**
     * An empty session opens LoginActivity, and a missing network only shows a toast; either way
     * the builder is still returned, carrying whatever sID holds.
     */
    public static GetBuilder get(Context context, String url){
        String sID = (String) SPUtils.get(context, "sessionID", "");
        LogUtil.i(sID);
        if("".equals(sID)){
            Toast.makeText(context, "登陆已过期，请重新登陆", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if(!NetUtils.isConnected(context)){
            Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }

        return OkHttpUtils
                .get()
                .url(url)
                .addParams("sessionID", sID);
    }

}
