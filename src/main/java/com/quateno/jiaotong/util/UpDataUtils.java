/*
 * Runs an in-app update: a confirm dialog, an APK download under a progress dialog, then the
 * system installer. getInstance keeps one shared instance, stores the context statically and
 * clears the listener, so setOnNotClickListener must be called after it. loadCheckVersion then
 * records the URL and shows the dialog. Confirming runs loadApp, whose OkHttp request carries tag
 * 1 so backDownload can cancel it, and a finished file goes to installApk. Declining finishes the
 * activity or calls the listener. The context must be an Activity, and a BaseActivity for the
 * toasts.
 */
package com.quateno.jiaotong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.util.svprogresshud.DownloadProgressDialog;
import com.quateno.jiaotong.util.svprogresshud.SVProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

public class UpDataUtils {
    private SVProgressHUD mSVProgressHUD;
    private String url;
    private DownloadProgressDialog download_Dialog;
    /**
     * External storage root, read once when the instance is built; the APK is saved there as
     * ttq_9527.apk.
     */
    private String target = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static Context mContext;
    /**
     * Set just before the request is cancelled so onError can tell a user cancel from a real
     * failure.
     */
    private boolean isCancel;//是否点击了下载时的取消键 默认是false
    public static UpDataUtils instance;

    /**
     * The one instance is reused, but the static context is replaced on every call, so later
     * dialogs and toasts go to the newest caller.
     */
    public static UpDataUtils getInstance(Context context) {
        mContext = context;
        if (instance == null)
            instance = new UpDataUtils();
        // Drops any listener left from an earlier caller, which would otherwise receive this
        // caller's decline.
        instance.listener = null;
        return instance;
    }

    //加载版本更新,apk地址app_url
    public void loadCheckVersion(String app_url) {
        url = app_url;
        // Creates the HUD that stopProgress later dismisses; until this runs, mSVProgressHUD is
        // null.
        mSVProgressHUD = new SVProgressHUD(mContext);
        showUpdataDialog();
    }

    //下载应用
    private void loadApp() {
        isCancel = false;
        //sdcard是否安装完好
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            download_Dialog = new DownloadProgressDialog(mContext);
            // The back key cannot close the dialog; stopping goes through the cancel callback
            // below.
            download_Dialog.setCancelable(false);
            download_Dialog.setCancel(new DownloadProgressDialog.CancelCallBack() {
                @Override
                public void cancel() {
                    //取消下载 调用okhttp工具结束请求
                    download_Dialog.dismiss();
                    // Marks the cancel and drops the tag-1 request, and then the host activity is
                    // finished.
                    backDownload();
                    ((Activity) mContext).finish();
                }
            });
            download_Dialog.show();
            // Tag 1 ties this request to cancelTag(1) in backDownload.
            OkHttpUtils
                    .get()//
                    .tag(1)
                    .url(url)
                    .build()//
                    .execute(new FileCallBack(target, "ttq_9527.apk")//
                    {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            Log.i("total", "" + total);
                            Log.i("current", "" + progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // If a cancelled call ends here, the dialog was already dismissed by
                            // the cancel callback, so only a toast is shown.
                            if (isCancel)
                                ((BaseActivity) mContext).showToast("取消下载");
                            else {
                                ((BaseActivity) mContext).showToast("下载失败");
                                download_Dialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            //response为下载好的文件
                            stopProgress();
                            // Starts the installer before the progress dialog is dismissed.
                            installApk(response);
                            download_Dialog.dismiss();
                        }
                    });
        } else {
            ((BaseActivity) mContext).showToast("无SDcard，请插入SDcard");
            // download_Dialog is only set by an earlier download, hence the null check.
            if (download_Dialog != null)
                download_Dialog.dismiss();
        }
    }

    //停止加载
    public void stopProgress() {
        // mSVProgressHUD stays null until loadCheckVersion has run.
        if (mSVProgressHUD != null)
            if (mSVProgressHUD.isShowing())
                mSVProgressHUD.dismissImmediately();
    }

    //下载取消
    private void backDownload() {
        stopProgress();
        isCancel = true;
        OkHttpUtils.getInstance().cancelTag(1);
    }

    //获取文件大小
    public long getFileSize(String downloadUrl) throws Exception {
        // Blocks the calling thread on a network round trip and returns the Content-Length value,
        // which is -1 when the server sends none.
        URL url = new URL(downloadUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
        connection.setConnectTimeout(5000);
        //设置请求方法
        connection.setRequestMethod("GET");
        // identity asks for an uncompressed body, so the length matches the bytes that will be
        // downloaded.
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setRequestProperty("Referer", downloadUrl);
        // 设置字符编码
        connection.setRequestProperty("Charset", "UTF-8");
        // 打开到此 URL 引用的资源的通信链接（如果尚未建立这样的连接）。
        connection.connect();
        long fileLength = connection.getContentLength();
        long finalFileLength = fileLength;
        int code = connection.getResponseCode();
        // Only a 200 response re-reads the length; any other status returns the value read before,
        // which may be -1.
        if (code == HttpURLConnection.HTTP_OK) {
            finalFileLength = connection.getContentLength();
        }
        return finalFileLength;
        } finally {
            // Runs whether the method returns or throws, releasing the connection.
            connection.disconnect();
        }
    }

    private void showUpdataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("版本升级");
        // The back key cannot close it, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                Log.i("tag", "下载apk,更新");
                loadApp();//下载应用
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // Without a listener, declining closes the host activity.
                        if (listener == null)
                            ((Activity) mContext).finish();
                        else
                            listener.onNotClickListener();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void installApk(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri =
                    FileProvider.getUriForFile(mContext, "com.quateno.aicai.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * Optional decline handler; getInstance resets it to null on every call.
     */
    private OnNotClickListener listener;

    public void setOnNotClickListener(OnNotClickListener listener) {
        this.listener = listener;
    }

    public interface OnNotClickListener {
        void onNotClickListener();
    }
}
