/*
 * Renders a view that is not on screen into a bitmap by measuring, laying out and drawing it by
 * hand.
 */
package com.quateno.jiaotong.util.encoder.my;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图标注用：把一个（未显示的）View 画成 Bitmap
 */
public class BMapUtil {

    public static Bitmap getBitmapFromView(View view) {
        // Unspecified specs let the view take its natural size. Clamping each side to at least 1
        // keeps createBitmap from throwing when the view measures to zero.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
