/*
 * Lists completed collection records as rows from item_yes_collection, each with the road name, a
 * fixed sign icon, a picture and a formatted time. The record list is supplied once at
 * construction and held as given, so getCount and getItem read straight from it. getView inflates
 * a row and caches its four child views in a tag holder only when no recycled view is given. It
 * then rebinds all four for the position on every call.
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
import com.quateno.jiaotong.model.OtherFinishModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class OtherFinishAdapter extends BaseAdapter {

    private final List<OtherFinishModel.OtherBean> other;
    private final Context mContext;
    public OtherFinishAdapter(Context context, List<OtherFinishModel.OtherBean> other) {
        this.mContext=context;
        this.other=other;
    }

    @Override
    public int getCount() {
        return other.size();
    }

    @Override
    public Object getItem(int position) {
        return other.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          viewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_yes_collection,null);
             holder=new viewHolder();
            holder.tv_location= (TextView) convertView.findViewById(R.id.tv_location);
            holder.iv_sign= (ImageView) convertView.findViewById(R.id.iv_sign);
            holder.iv_pic1= (ImageView) convertView.findViewById(R.id.iv_pic1);
            holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder= (viewHolder) convertView.getTag();
        }
        holder.tv_location.setText(other.get(position).getRoadname());  //路段名称
        // The sign icon is the same for every row; it is not chosen from the record.
        holder.iv_sign.setImageResource(R.mipmap.yingjinggai);          //设置标识
        Glide.with(mContext).load("http://img-server.example:8087/" + other.get(position).getPicture()).into(holder.iv_pic1);             //设置图片
        long cusertime = other.get(position).getCusertime();
        // The time is a millisecond epoch value formatted with dashes between the hour, minute and
        // second fields, so 14:05:09 shows as 14-05-09 after the date.
        SimpleDateFormat setTime=new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
         String  time =  setTime.format(cusertime);
        holder.tv_time.setText(time);

        return convertView;
    }
    class viewHolder{
        TextView tv_location,tv_time;
        ImageView iv_sign,iv_pic1;

    }
}
