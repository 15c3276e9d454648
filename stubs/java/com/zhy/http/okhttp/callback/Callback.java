// Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback): parseNetworkResponse runs on
// OkHttp's worker thread, the other methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress: progress from 0 to 1 of total bytes (-1 when unknown). */
    public void inProgress(float progress, long total, int id) {
    }
}
