/*
 * Turns a list of FinishModel.ListBean items into rows that show road name, content and send time.
 * The adapter keeps the list it is given, not a copy, so the caller's changes appear after
 * notifyDataSetChanged. The list must not be null, because getCount reads its size.
 */
package com.quateno.jiaotong.activity.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.FinishModel;

import java.text.SimpleDateFormat;
import java.util.List;

//我的任务/已完成/适配器
public class UnFinishAdapter extends BaseAdapter {


    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    private List<FinishModel.ListBean> list;

    public UnFinishAdapter(Context context, List<FinishModel.ListBean> listBeen) {
        list = listBeen;
        this.context = context;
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

    /**
     * Rows are reused. Only when convertView is null is a new row inflated and its three TextViews
     * cached in a holder stored as the tag; otherwise the tag is read back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finish_task, null);
            viewHolder = new viewHolder();
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        String roadname = list.get(position).getRoadname();
        viewHolder.tv_address.setText(roadname);
        String status = list.get(position).getContent();
        viewHolder.tv_status.setText(status);
        // sendtime is read as milliseconds since the epoch and formatted in the device's default
        // time zone. Hour, minute and second are joined by hyphens, as in 09-05-30.
        long sendtime = list.get(position).getSendtime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String str = formatter.format(sendtime);
        viewHolder.tv_time.setText(str);
        return convertView;
    }

    class viewHolder {
        TextView tv_address;
        TextView tv_status;
        TextView tv_time;
    }
}
