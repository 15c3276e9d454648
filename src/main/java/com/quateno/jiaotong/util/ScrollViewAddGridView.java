/*
 * A GridView that measures its height against a huge AT_MOST limit, so it lays out every row at
 * full height instead of a scrolling window.
 */
package com.quateno.jiaotong.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollViewAddGridView extends GridView {
    public ScrollViewAddGridView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewAddGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewAddGridView(Context context) {
        super(context);
    }

    /**
     * The incoming height spec is ignored; Integer.MAX_VALUE >> 2 is the largest size a
     * MeasureSpec can carry, since its top two bits hold the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部高度，以便嵌套在ScrollView中使用
        int top = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, top);
    }
}
