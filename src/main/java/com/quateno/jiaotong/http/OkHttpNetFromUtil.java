/*
 * Sends JSON POST requests through one shared, lazily created OkHttpClient and reports each
 * outcome as one Message to the caller's Handler. Each defaultPost overload starts from a JSON
 * object holding the stored appkey. It adds status, fstatus, type and a nested page object as its
 * parameters ask, then calls post. Results leave OkHttp's callback thread through the Handler, so
 * the Handler's looper decides which thread the caller sees them on.
 */
package com.quateno.jiaotong.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 JSON 为请求体的 POST。结果交给 Handler：what 为 0 时 obj 是返回的文本，否则 obj 是错误提示
 */
public class OkHttpNetFromUtil {

    /**
     * Used as Message.what. SUCCESS carries the response body text, and FAILURE carries a
     * user-facing error message.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /**
     * synchronized so that concurrent first calls create only one client. All requests then share
     * its connection pool and threads.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void post(String url, String json, final Handler handler) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json == null ? "" : json))
                .build();
        // enqueue returns at once. One of the two callbacks runs later on an OkHttp worker thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                send(handler, FAILURE, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only 2xx codes count as success. A 404, for example, reaches the handler as
                    // what 1 with "服务器错误：404".
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory before the response is closed.
                        send(handler, SUCCESS, response.body().string());
                    } else {
                        send(handler, FAILURE, "服务器错误：" + response.code());
                    }
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    response.close();
                }
            }
        });
    }

    private static void send(Handler handler, int what, String obj) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    public static void defaultPost(Context context, String url, String status, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, int currentPage, int showCount, Handler handler) {
        JSONObject params = params(context);
        // With page 2 and 10 per page, the body becomes {"appkey":…,
        // "page":{"currentPage":2,"showCount":10}}.
        put(params, "page", page(currentPage, showCount));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, int currentPage, int showCount, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "page", page(currentPage, showCount));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, int type, int currentPage, int showCount, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "type", type);
        put(params, "page", page(currentPage, showCount));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, String fstatus, int currentPage, int showCount, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "fstatus", fstatus);
        put(params, "page", page(currentPage, showCount));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, int currentPage, int showCount,
                                   int totalPage, int currentResult, int totalResult, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "page", page(currentPage, showCount, totalPage, currentResult, totalResult));
        post(url, params.toString(), handler);
    }

    /**
     * isRefresh（下拉刷新为 true）不改变请求内容
     */
    public static void defaultPost(Context context, String url, String status, boolean isRefresh, int currentPage, int showCount,
                                   int totalPage, int currentResult, int totalResult, Handler handler) {
        defaultPost(context, url, status, currentPage, showCount, totalPage, currentResult, totalResult, handler);
    }

    public static void defaultPost(Context context, String url, String status, String fstatus, int currentPage, int showCount,
                                   int totalPage, int currentResult, int totalResult, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "fstatus", fstatus);
        put(params, "page", page(currentPage, showCount, totalPage, currentResult, totalResult));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, int type, boolean isRefresh, int currentPage, int showCount,
                                   int totalPage, int currentResult, int totalResult, Handler handler) {
        JSONObject params = params(context);
        put(params, "status", status);
        put(params, "type", type);
        put(params, "page", page(currentPage, showCount, totalPage, currentResult, totalResult));
        post(url, params.toString(), handler);
    }

    public static void defaultPost(Context context, String url, String status, String fstatus, boolean isRefresh, int currentPage, int showCount,
                                   int totalPage, int currentResult, int totalResult, Handler handler) {
        defaultPost(context, url, status, fstatus, currentPage, showCount, totalPage, currentResult, totalResult, handler);
    }

    private static JSONObject params(Context context) {
        JSONObject params = new JSONObject();
        // The String default makes SPUtils.get read the stored value as a string.
        put(params, "appkey", SPUtils.get(context, "appkey", ""));
        return params;
    }

    private static JSONObject page(int currentPage, int showCount) {
        JSONObject page = new JSONObject();
        put(page, "currentPage", currentPage);
        put(page, "showCount", showCount);
        return page;
    }

    private static JSONObject page(int currentPage, int showCount, int totalPage, int currentResult, int totalResult) {
        // Adds the three total fields to the same object built by the two-argument page.
        JSONObject page = page(currentPage, showCount);
        put(page, "totalPage", totalPage);
        put(page, "currentResult", currentResult);
        put(page, "totalResult", totalResult);
        return page;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put throws for a null key or a non-finite number. Rethrowing it unchecked
            // spares every builder a try/catch, and the error reaches the caller before any
            // request is sent.
            throw new IllegalArgumentException(e);
        }
    }
}
