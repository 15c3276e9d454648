/*
 * A ListView subclass that adds only the code and XML constructors, so it behaves like a plain
 * ListView and can be inflated from layouts.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带索引的 ListView（通讯录页只把它声明为字段类型）
 */
public class IndexableListView extends ListView {
    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
