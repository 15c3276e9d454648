package com.quateno.jiaotong.activity.home.adapter;

import android.widget.BaseAdapter;

/**
 * 网格等简单列表的适配器基类（AdapterHolder.getGridView 接收它）
 */
public abstract class SimpleBaseAdapter extends BaseAdapter {
}
