/*
 * Binds notice rows to a ListView from a caller-owned list, each row showing a checkbox, a title,
 * a formatted time and content text. A constructor flag decides for every row whether the box
 * shows checked, and getView writes the opposite value into the row's bean, so the bean's flag
 * holds the inverse of the box it was bound with. Clicking a box reports the bean's current flag
 * to a listener kept in a static field, then inverts that flag. That listener is shared by every
 * instance and must be registered through the static setter before clicks reach it.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.UnReadModel;
import com.quateno.jiaotong.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReadAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds only the holder of the row bound last, since each getView call overwrites it.
     */
    private viewHodler hodler;
    private final List<UnReadModel.ListBean> list;
    private boolean isCheck;
    /**
     * Static, so one registration serves every instance and the latest call to the setter wins.
     */
    private static onClickCheckChangerListener onClickCheckChangerListener;

    public ReadAdapter(Context context, List<UnReadModel.ListBean> list, boolean isCheck) {
        mContext = context;
        this.list = list;
        this.isCheck = isCheck;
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
        // The position itself serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read, null);
            hodler = new viewHodler();
            hodler.ic_check = (CheckBox) convertView.findViewById(R.id.ic_check);
            hodler.tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);
            hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            hodler.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(hodler);
        } else {
            hodler = (viewHodler) convertView.getTag();
        }
        // Every bound row, a reused view too, gets its box and its flag set together.
        if (isCheck) {
            hodler.ic_check.setChecked(true);
            list.get(position).setCheck(false);
        } else {
            hodler.ic_check.setChecked(false);
            list.get(position).setCheck(true);
        }
        hodler.tv_notice.setText(list.get(position).getTitle() == null ? "" : list.get(position).getTitle());
        long currtime = list.get(position).getCurrtime();
        if (StringUtils.isEmpty(String.valueOf(currtime))) {
            hodler.tv_time.setText("");
        } else {
            // format takes the long as a Number, read as epoch milliseconds in the device's
            // default time zone, with hyphens between the time fields too; for example 0 in UTC
            // gives 1970-01-01 00-00-00.
            String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(currtime);
            hodler.tv_time.setText(time);

        }
        hodler.tv_content.setText(list.get(position).getContent() == null ? "" : list.get(position).getContent());

        // A new listener is attached on every bind so it captures this row's position, replacing
        // the one a reused view carried for its earlier row.
        hodler.ic_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = list.get(position).isCheck();
                if (check) {
                    // With no listener registered, neither branch changes the flag, and a click
                    // only toggles the box itself.
                    if (onClickCheckChangerListener != null) {
                        onClickCheckChangerListener.onClickCheck(position, check);
                        // The listener sees the flag before it is inverted; for example, a flag of
                        // true is reported as true and then set to false.
                        list.get(position).setCheck(false);
                    }
                } else {
                    if (onClickCheckChangerListener != null) {
                        onClickCheckChangerListener.onClickCheck(position, check);
                        list.get(position).setCheck(true);
                    }
                }
            }
        });
        return convertView;
    }

    class viewHodler {
        CheckBox ic_check;
        TextView tv_content;
        TextView tv_notice;
        TextView tv_time;
    }

    public interface onClickCheckChangerListener {

        public void onClickCheck(int position, boolean isCheck);
    }


    /**
     * Replaces any earlier listener; passing null stops click reporting.
     */
    public static void setOnClickCheckChangerListener(onClickCheckChangerListener listener) {

        onClickCheckChangerListener = listener;

    }
}
