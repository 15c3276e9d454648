/*
 * Shows one row per notice recipient with the user name and an unread marker. It builds on the
 * base adapter from the widget package, which is filled from the given list in the constructor
 * through addAll. getView inflates item_notice_notid only when no recycled row is supplied and
 * keeps the two text views in a tag holder.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.NoticeNotidModel;

import java.util.List;

/**
 *通知管理
 */

public class NoticeNotidAdapter extends com.quateno.jiaotong.widget.MyBaseAdapter<NoticeNotidModel> {
    private final Context mContext;

    public NoticeNotidAdapter(Context context, List<NoticeNotidModel> resultBeanList) {
        this.mContext = context;
        addAll(resultBeanList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        viewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_notid, null);
            holder = new viewHolder();
            holder.tv_unread = (TextView) view.findViewById(R.id.tv_unread);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        NoticeNotidModel itemData = (NoticeNotidModel) getItem(position);
        holder.tv_name.setText(itemData.userName);
        // Only a status equal to the string "2" hides the unread marker; any other value, null
        // included, shows it. Calling equals on the literal keeps a null status from throwing.
        if ("2".equals(itemData.status)) {
            holder.tv_unread.setVisibility(View.GONE);
        } else {
            holder.tv_unread.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class viewHolder {
        TextView tv_unread;
        TextView tv_name;
    }
}
