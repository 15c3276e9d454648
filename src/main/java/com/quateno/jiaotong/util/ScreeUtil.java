/*
 * Converts dp to pixels by screen density, rounding to nearest: 3 dp at density 1.5 is 4.5, plus
 * 0.5 truncates to 5.
 */
package com.quateno.jiaotong.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreeUtil {

    public static int Dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
