/*
 * Builds a full-width bottom sheet from base_popup_photo. Its two action buttons and its cancel
 * button all report to the one listener the caller passes in, so the caller tells them apart by
 * view id. setTest only relabels the first two buttons.
 */
package com.quateno.jiaotong.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quateno.jiaotong.R;

/**
 * 底部弹出的选择框：拍照、从相册选择、取消。按钮点击交给调用方的监听
 */
public class PopupWindows extends PopupWindow {

    private final Button toCamera;
    private final Button toPicature;

    public PopupWindows(Activity activity, View.OnClickListener listener) {
        // The focusable flag set to true, together with the transparent background and
        // outside-touchable setting below, lets a touch outside the window or the back key close
        // it.
        super(LayoutInflater.from(activity).inflate(R.layout.base_popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        toCamera = (Button) view.findViewById(R.id.toCamera);
        toPicature = (Button) view.findViewById(R.id.toPicature);
        toCamera.setOnClickListener(listener);
        toPicature.setOnClickListener(listener);
        // The cancel button is not kept in a field, so the caller's listener alone decides whether
        // a tap on it closes the window.
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * 改写前两个按钮的文字
     */
    public void setTest(String first, String second) {
        toCamera.setText(first);
        toPicature.setText(second);
    }
}
