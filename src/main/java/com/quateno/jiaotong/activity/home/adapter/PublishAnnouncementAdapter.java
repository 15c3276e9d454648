/*
 * Lists announcements with a title, time, content and a check toggle, reading every value from the
 * list passed in at construction. Each row's check state lives in the list entry's bn flag, not in
 * the view, so recycled rows redraw it from the data. Tapping the check first reports the position
 * and the flag's current value to the listener set through setOnClickItem. It then flips the flag
 * and the icon together.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.PublishAnnouncementModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 发布公告的适配器
 */
public class PublishAnnouncementAdapter extends BaseAdapter {
    private final Context context;
    private final List<PublishAnnouncementModel.NoticBean.ListBean> list;
    public PublishAnnouncementAdapter(Context context, List<PublishAnnouncementModel.NoticBean.ListBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  viewHodler holder;
        if(convertView==null){

            convertView=LayoutInflater.from(context).inflate(R.layout.item_publish_announcement,null);
              holder=new viewHodler();
            holder.tv_notice= (TextView) convertView.findViewById(R.id.tv_notice);
            holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_check= (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else{
            holder= (viewHodler) convertView.getTag();
        }


        // A true bn shows the unselected icon and a false one shows the selected icon; the click
        // handler below keeps the same pairing when it flips the flag.
        holder.iv_check.setImageResource(list.get(position).isBn() ? R.mipmap.ic_check_unselect : R.mipmap.ic_check_select);
        // A new listener is set on every bind, so the captured position and holder always match
        // the row currently shown.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean bn = list.get(position).isBn();
                if (bn) {
                    // The listener gets the value before the flip, so true here means the entry is
                    // switching to false and to the selected icon.
                    onClickItem.getClick(position, bn);
                    holder.iv_check.setImageResource(R.mipmap.ic_check_select);
                   list.get(position).setBn(false);
                } else {
                    onClickItem.getClick(position,bn);
                    holder.iv_check.setImageResource(R.mipmap.ic_check_unselect);
                    list.get(position).setBn(true);
                }
            }
        });


        holder.tv_notice.setText(list.get(position).getTitle());                 //通知名称
        long currtime = list.get(position).getCurrtime();
        // The millisecond time is shown with dashes between hour, minute and second, for example
        // 09-30-00 after the date.
        SimpleDateFormat setCurrtime=new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String  time =  setCurrtime.format(currtime);
        holder.tv_time.setText(time);                        //通知时间
        holder.tv_content.setText(list.get(position).getContent());              //通知内容
        return convertView;
    }
    public class  viewHodler{
        TextView tv_notice,tv_time,tv_content;
        ImageView iv_check;

    }
        public  interface  getOnClickItemListener{
          public    void    getClick(int i,boolean bLean);
        }
    private  getOnClickItemListener onClickItem;
    public  void  setOnClickItem(getOnClickItemListener onClickItem){
        this.onClickItem=onClickItem;
    }
}
