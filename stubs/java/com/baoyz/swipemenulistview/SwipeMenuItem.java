// Stand-in for swipemenulistview's SwipeMenuItem (com.baoyz.swipemenulistview): one action of a
// row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Only the title reads back here; the library also returns size, colour, width and background.
 */
public class SwipeMenuItem {

    private String title;
    private int titleSize;
    private int titleColor;
    private int width;
    private Drawable background;
    private int backgroundResId;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.backgroundResId = resId;
    }
}
