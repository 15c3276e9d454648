/*
 * Lists unread notices from a caller-owned list, one item_unread row each, showing title, time and
 * content. Rows are recycled through a view holder kept in the view's tag, and binding reads
 * straight from the list at the given position. An exception while binding is caught and dropped,
 * so the row is still returned, with whatever text its views held before.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.UnReadModel;
import com.quateno.jiaotong.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @desc 未读适配器
 */
public class UnreadAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UnReadModel.ListBean> list;

    public UnreadAdapter(Context context, List<UnReadModel.ListBean> list) {
        mContext = context;
        this.list = list;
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
        // A local rather than a field, so binding one row never leaves a holder behind for another
        // call.
        viewHodler hodler = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_unread, null);
            hodler = new viewHodler();
            hodler.tv_notice = (TextView) view.findViewById(R.id.tv_notice);
            hodler.tv_time = (TextView) view.findViewById(R.id.tv_time);
            hodler.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(hodler);

        } else {
            hodler = (viewHodler) view.getTag();
        }
        // Wraps the whole bind, list.get included, so an out-of-range index also lands in the
        // empty catch instead of propagating.
        try {
            // A null title or content is shown as empty text rather than being passed to setText
            // as null.
            hodler.tv_notice.setText(list.get(i).getTitle() == null ? "" : list.get(i).getTitle());
            long currtime = list.get(i).getCurrtime();

            if (StringUtils.isEmpty(String.valueOf(currtime))) {
                hodler.tv_time.setText("");
            } else {
                // The long goes to format as a Number, taken as epoch milliseconds in the default
                // time zone; for example 86400000 in UTC gives 1970-01-02 00-00-00.
                String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(currtime);
                hodler.tv_time.setText(time);

            }
            hodler.tv_content.setText(list.get(i).getContent() == null ? "" : list.get(i).getContent());
        } catch (Exception e) {

        }

        return view;
    }

    class viewHodler {
        TextView tv_notice, tv_time, tv_content;

    }
}
