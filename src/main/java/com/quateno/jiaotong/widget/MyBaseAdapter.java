/*
 * Keeps an internal list that only grows, through addAll; subclasses supply getView and read items
 * by position.
 */
package com.quateno.jiaotong.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有一个数据列表的适配器，子类只需实现 getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private final List<T> list = new ArrayList<>();

    public void addAll(List<T> data) {
        // New data is appended, not replaced. A null list adds nothing but still notifies the
        // attached view.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if items before it change.
        return position;
    }
}
