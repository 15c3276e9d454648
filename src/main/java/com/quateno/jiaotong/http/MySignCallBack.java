/*
 * Passes the raw response body to onResponse as a string, without MyCallBack's status check.
 */
package com.quateno.jiaotong.http;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 统一的网络回调接口
 */

public abstract class MySignCallBack extends Callback<String>
{
    private Context context;
    
    public MySignCallBack(Context context)
    {
        this.context = context;
    }
    
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception
    {
        
        // The body is read once here and returned unchanged.
        String result = response.body().string();
        
        return result;
    }
}
