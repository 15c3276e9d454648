/*
 * A ViewPager subclass with only the code and XML constructors, so it behaves like a plain
 * ViewPager.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页图表所用的 ViewPager
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
