/*
 * Shows each NameId from a caller-owned list as a named checkbox whose checked state mirrors the
 * entry's isSelect field. A view's click listener is set once, when the view is inflated. It finds
 * its entry through the position held in the box's tag, which every bind refreshes, so a recycled
 * view toggles the right entry. Callers read the selections back through getList, which returns
 * the same list instance.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.NameId;

import java.util.List;

public class SumListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NameId> sumList;

    public SumListAdapter(Context mContext, List<NameId> sumList) {
        this.mContext = mContext;
        this.sumList = sumList;
    }

    @Override
    public int getCount() {
        return sumList.size();
    }


    @Override
    public Object getItem(int i) {
        return sumList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List getList() {
        return sumList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_personal, null);
            holder = new viewHolder();
            holder.tv_check = (CheckBox) view.findViewById(R.id.tv_personal);
            // Attached only on inflation; the tag set below, not a captured index, tells this
            // shared listener which entry the box currently shows.
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    // Brings the model in line with the box, which Android has already toggled by
                    // the time onClick runs.
                    sumList.get(i).isSelect = !sumList.get(i).isSelect;
                }
            });
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // Must run on every bind, before the user can click, so the listener reads the current
        // position rather than the one from the view's earlier use.
        holder.tv_check.setTag(i);
        holder.tv_check.setText(sumList.get(i).name);
        holder.tv_check.setChecked(sumList.get(i).isSelect);
        return view;
    }


    class viewHolder {
        CheckBox tv_check;
    }
}
