/*
 * A BaseAdapter over a caller-supplied list of collected records using the view-holder pattern on
 * item_yes_collection. getView inflates and caches the children only when no convertView is
 * offered. It then sets the road name and a fixed icon, loads picture and markpicture with Glide
 * into the first two image slots, and formats cusertime.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.CaijiYesModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class CollectionYestListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so the caller's later edits to the list are what getCount and getView
     * see.
     */
    private final List<CaijiYesModel.ListBean> listBean;

    public CollectionYestListAdapter(Context mContext, List<CaijiYesModel.ListBean> list) {
        this.context = mContext;
        this.listBean = list;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yes_collection, null);
            holder = new viewHolder();
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.iv_sign = (ImageView) convertView.findViewById(R.id.iv_sign);
            holder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
            holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
            holder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder, and every field below is rebound for the
            // new position.
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_location.setText(listBean.get(position).getRoadname());
        // Every row shows the same biaozhi icon, whatever the item.
        holder.iv_sign.setImageResource(R.mipmap.biaozhi);
        // The first two image slots receive the photo and the marked photo by appending each path
        // to the image host prefix.
        Glide.with(context).load("http://img.example:8087/" + listBean.get(position).getPicture()).into(holder.iv_pic1);
        Glide.with(context).load("http://img.example:8087/" + listBean.get(position).getMarkpicture()).into(holder.iv_pic2);
        long time = listBean.get(position).getCusertime();
        // The pattern uses hyphens in the time part, so a time of 14:05:09 is shown as 14-05-09. A
        // new formatter is built on each bind and uses the default time zone.
        String datetime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(time);
        holder.tv_time.setText(datetime);
        return convertView;
    }

    /**
     * Child views cached once per inflated row.
     */
    class viewHolder {
        TextView tv_location;
        ImageView iv_sign;
        ImageView iv_pic1;
        ImageView iv_pic2;
        ImageView iv_pic3;
        TextView tv_time;
    }
}
