/*
 * Lists FinishModel entries as rows showing road name, content, send time and a work-type label.
 * getView inflates a row only when no view is offered for reuse and caches its four text views in
 * a holder kept in the view's tag. A recycled row reuses that holder. getData then fills the views
 * from the entry at the row's position.
 */
package com.quateno.jiaotong.activity.home.adapter;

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

/**
 * @desc 已核查适配器
 */
public class UnCheckAdapter extends BaseAdapter {
    private final Context context;
    private final List<FinishModel.ListBean> list;
    private final int sign;

    public UnCheckAdapter(Context context, List<FinishModel.ListBean> list,int sign) {
        this.context = context;
        this.list = list;
        this.sign = sign;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder = null;
        if (view == null) {
            // Null parent means the layout params on the XML root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_check, null);
            holder = new viewHolder();
            holder.tv_address = view.findViewById(R.id.tv_address);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_add = view.findViewById(R.id.tv_add);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        getData(holder, i);
        return view;

    }

    /**
     * Reads entry i from the list and writes its fields into the holder's views, overwriting text
     * left from a row shown earlier in a reused view.
     */
    private void getData(viewHolder holder, int i) {
        holder.tv_address.setText(list.get(i).getRoadname());
        holder.tv_status.setText(list.get(i).getContent());
        long sendtime = list.get(i).getSendtime();
        // The long goes to format as a Number, taken as epoch milliseconds in the default time
        // zone, with hyphens between the time fields; for example 86400000 in UTC gives 1970-01-02
        // 00-00-00.
        String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(sendtime);
        holder.tv_time.setText(time);
        // Type codes 1 to 5 map to the labels for repair, replace, new, remove and collect. With
        // any other code no case matches and tv_add keeps its current text, which on a reused row
        // is the label of the row shown there before.
        switch (list.get(i).getType()) {
            case 1:
                holder.tv_add.setText("维修");
                break;
            case 2:
                holder.tv_add.setText("更换");

                break;
            case 3:
                holder.tv_add.setText("新建");

                break;
            case 4:
                holder.tv_add.setText("移除");

                break;
            case 5:
                holder.tv_add.setText("采集");

                break;
        }
    }

    class viewHolder {
        TextView tv_address;
        TextView tv_status;
        TextView tv_time;
        TextView tv_add;
    }
}
