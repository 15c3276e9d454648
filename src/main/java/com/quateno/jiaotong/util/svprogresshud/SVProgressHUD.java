/*
 * A titleless dialog that holds only an indeterminate spinner. Because it is not cancelable, the
 * back key and outside touches cannot close it, so code must dismiss it.
 */
package com.quateno.jiaotong.util.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 转圈的等待框
 */
public class SVProgressHUD extends Dialog {

    public SVProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /**
     * 立即关闭
     */
    public void dismissImmediately() {
        dismiss();
    }
}
