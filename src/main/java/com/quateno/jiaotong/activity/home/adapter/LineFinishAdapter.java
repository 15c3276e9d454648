/*
 * A BaseAdapter over a caller-supplied list of LineBean records using the view-holder pattern on
 * item_line_finish. Each bind sets the road name, a fixed biaoxian icon, the length with a "km"
 * suffix, the area with an "m²" suffix, and cusertime formatted as a date-time. The list is kept
 * by reference, so the caller's later edits to it are what getCount and getView read.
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
import com.quateno.jiaotong.model.LineFinsihModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class LineFinishAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<LineFinsihModel.LineBean> line;

    public LineFinishAdapter(Context context, List<LineFinsihModel.LineBean> line) {
        this.mContext = context;
        this.line = line;
    }

    @Override
    public int getCount() {
        return line.size();
    }

    @Override
    public Object getItem(int position) {
        return line.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler hodler;
        // Children are looked up only when a new row is inflated; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_line_finish, null);
            hodler = new viewHodler();
            hodler.local = (TextView) convertView.findViewById(R.id.tv_location);
            hodler.iv_sign = (ImageView) convertView.findViewById(R.id.iv_sign);
            hodler.tv_length = (TextView) convertView.findViewById(R.id.tv_length);
            hodler.tv_mianji = (TextView) convertView.findViewById(R.id.tv_mianji);
            hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(hodler);
        } else {
            hodler = (viewHodler) convertView.getTag();
        }
        hodler.local.setText(line.get(position).getRoadname());
        // Every row shows the same icon, whatever the item.
        hodler.iv_sign.setImageResource(R.mipmap.biaoxian);
        // The value is appended as it is, so a length of 12 shows as "12km" and an area of 300 as
        // "300m²", with no unit conversion.
        hodler.tv_length.setText(line.get(position).getLength() + "km");
        hodler.tv_mianji.setText(line.get(position).getArea() + "m²");
        long time = line.get(position).getCusertime();
        // The same hyphenated time pattern as CollectionYestListAdapter, so 14:05:09 shows as
        // 14-05-09. A new formatter is built for each bind.
        String datetime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(time);
        hodler.tv_time.setText(datetime);
        return convertView;
    }

    /**
     * Child views cached once per inflated row.
     */
    public class viewHodler {
        TextView local;
        ImageView iv_sign;
        TextView tv_length;
        TextView tv_mianji;
        TextView tv_time;
    }
}
