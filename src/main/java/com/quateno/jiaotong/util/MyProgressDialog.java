/*
 * A dialog that shows a message in the base_progress_dialog layout; it is built fully in the
 * constructor and opened by the static show methods. show leaves the dialog cancellable by the
 * back key, while mustShow does not. Neither lets a touch outside close it.
 */
package com.quateno.jiaotong.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quateno.jiaotong.R;

/**
 * 加载中提示框：转圈加一行文字
 */
public class MyProgressDialog extends Dialog {

    private Context context;

    public MyProgressDialog(Context context, String message) {
        super(context);
        this.context = context;
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_progress_dialog);
        ((TextView) findViewById(R.id.base_progress_message)).setText(message);
        setCanceledOnTouchOutside(false);
    }

    public static MyProgressDialog show(Context context) {
        return show(context, "加载中...");
    }

    public static MyProgressDialog show(Context context, String message) {
        MyProgressDialog dialog = new MyProgressDialog(context, message);
        dialog.show();
        return dialog;
    }

    /**
     * 不能由用户取消的提示框（上传等必须等结束的操作）
     */
    public static MyProgressDialog mustShow(Activity activity, String message) {
        MyProgressDialog dialog = new MyProgressDialog(activity, message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 换掉（或以 null 释放）所持有的 Context
     */
    public void setContext(Context context) {
        // Only changes this field; the Context given to the Dialog constructor stays in use.
        this.context = context;
    }
}
