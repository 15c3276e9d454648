/*
 * Shows Girl rows in the given order and reuses recycled row views. A row gets a letter header
 * only when its letter differs from the row above.
 */
package com.quateno.jiaotong.indexdemo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateno.jiaotong.R;

import java.util.ArrayList;

/**
 * Rows of the address book, already sorted. The first row of each letter shows the letter above
 * the name.
 */
public class IndexAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the caller must supply it sorted and call notifyDataSetChanged after
     * changing it.
     */
    private final ArrayList<Girl> girls;

    public IndexAdapter(ArrayList<Girl> girls) {
        this.girls = girls;
    }

    @Override
    public int getCount() {
        return girls.size();
    }

    @Override
    public Object getItem(int position) {
        return girls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index, parent, false);
        }
        TextView tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        Girl girl = girls.get(position);
        String letter = girl.getPinyin();
        // Letters A, A, B put headers on positions 0 and 2. The GONE branch matters because a
        // recycled view may still show an old header.
        if (position == 0 || !letter.equals(girls.get(position - 1).getPinyin())) {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(letter);
        } else {
            tvIndex.setVisibility(View.GONE);
        }
        tvName.setText(girl.getName());
        return convertView;
    }
}
