/*
 * An EditText subclass that adds no behaviour of its own: its three constructors hand the context,
 * attributes and default style straight to EditText.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class SeachView extends EditText {
    public SeachView(Context context) {
        super(context);
    }

    public SeachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
