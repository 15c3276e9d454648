/*
 * Shows a caller's list as a drop-down of single-line rows inside a PopupWindow. Both constructors
 * store the list and an inflater, then init inflates the window layout, sizes it to its content,
 * makes it focusable with a white background, and attaches MyAdapter and the caller's click
 * listener to its ListView. The adapter reads the stored list object directly, so changes the
 * caller makes to that list appear after onRefresh. A row shows a String, the name of a NameId, or
 * the name of an IncUserModel.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;

import java.util.List;

public class SpinerPopWindow<T> extends PopupWindow {
    private ListView mListView;
    /**
     * The same list object the caller passed in; it is not copied.
     */
    private List<T> list;
    public SpinerPopWindow<T>.MyAdapter myAdapter;
    /**
     * Row layout, which may be overridden by the four-argument constructor; any layout used must
     * contain a TextView with id tv_name.
     */
    private int adapterID = R.layout.spiner_item_layout;
    private LayoutInflater inflater;


    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        init(clickListener);
    }

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, int adapterID) {
        super(context);

        inflater = LayoutInflater.from(context);
        this.list = list;
        this.adapterID = adapterID;
        init(clickListener);
    }

    private void init(AdapterView.OnItemClickListener clickListener) {

        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);


        mListView = (ListView) view.findViewById(R.id.listview);
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        // The caller's listener gets the clicked position, which is also the index into list,
        // because getItemId returns the position.
        mListView.setOnItemClickListener(clickListener);

    }

    /**
     * 配置每一项数据的adapter
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates a row only when there is no view to reuse; reused rows keep their
            // ViewHolder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(adapterID, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For any other element type the text is not set, so a reused row keeps the text it
            // showed before.
            T entity = getItem(position);
            if (entity instanceof String) {
                String name = (String) entity;
                holder.tvName.setText(name);
            } else if (entity instanceof NameId) {
                holder.tvName.setText(((NameId) entity).name);
            } else if (entity instanceof IncUserModel) {
                holder.tvName.setText(((IncUserModel) entity).name);
            }
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView tvName;
    }

    /**
     * Must be called after changing the list so the ListView reads the new size and items.
     */
    public void onRefresh() {
        myAdapter.notifyDataSetChanged();
    }
}
