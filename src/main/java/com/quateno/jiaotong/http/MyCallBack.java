/*
 * Reads the response body once and checks its "status" field. A status containing "000" passes the
 * body through. "003" opens LoginActivity but still returns the body. Any other status throws with
 * the server's "comment" as the message.
 */
package com.quateno.jiaotong.http;

import android.content.Context;
import android.content.Intent;

import com.quateno.jiaotong.activity.LoginActivity;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 统一的网络回调接口
 */

public abstract class MyCallBack extends Callback<String>
{
    private Context context;
    
    public MyCallBack(Context context)
    {
        this.context = context;
    }
    
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception
    {
        String        result = response.body().string();
        String status = new JSONObject(result).getString("status");
        String comment = new JSONObject(result).getString("comment");
        LogUtil.e(comment + ":" + status);
        
        // The test uses contains rather than equals, and "000" is checked before "003", so a
        // status holding both counts as success.
        if(status.contains("000"))
            return result;
        else if(status.contains("003")) //过期提醒重新登陆
        {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("type",10000);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        else{
            throw new Exception(comment);
        }
        return result;
    }
}
