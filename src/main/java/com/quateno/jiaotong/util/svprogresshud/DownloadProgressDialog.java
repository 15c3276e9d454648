/*
 * A titleless dialog showing base_download_dialog. Its cancel button hands off to a registered
 * CancelCallBack, or, when none is set, simply closes the dialog.
 */
package com.quateno.jiaotong.util.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.quateno.jiaotong.R;

/**
 * 下载进度框：进度条加取消按钮，取消交给 CancelCallBack
 */
public class DownloadProgressDialog extends Dialog {

    private CancelCallBack cancelCallBack;

    public DownloadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_download_dialog);
        findViewById(R.id.base_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is set, the dialog stays open, so the callback must dismiss it
                // if it should close.
                if (cancelCallBack != null) {
                    cancelCallBack.cancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Passing null restores the default of dismissing on cancel.
     */
    public void setCancel(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    public interface CancelCallBack {
        void cancel();
    }
}
