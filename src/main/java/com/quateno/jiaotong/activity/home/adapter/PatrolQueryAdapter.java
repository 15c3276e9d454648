/*
 * Binds each patrol record into an item_patrol_query row showing the route, title, content and
 * creation date, plus the names of its publisher and executor; MyBaseAdapter does the inflation
 * and recycling.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.StringUtils;

public class PatrolQueryAdapter extends MyBaseAdapter<XunchaModel.ListBean> {


    public PatrolQueryAdapter(Context context) {
        super(context);

    }

    @Override
    public int setLatoutId() {
        return R.layout.item_patrol_query;
    }

    @Override
    public void initViews(AdapterHolder holder, XunchaModel.ListBean taskBean, int position, int type) {
        holder.setText(R.id.start_road, taskBean.getRoute());
        // When a name is missing, the row still shows its label (publisher: or executor:) with
        // nothing after it, so the field never reads the word null.
        holder.setText(R.id.name, taskBean.getCusername() != null ? "发布人：" + taskBean.getCusername() : "发布人：");
        holder.setText(R.id.username, taskBean.getUsername() != null ? "执行人：" + taskBean.getUsername() : "执行人：");
        holder.setText(R.id.time, StringUtils.milToSampleTime(taskBean.getCtime(),
                "yyyy-MM-dd"));
        holder.setText(R.id.content, taskBean.getCentent());
        holder.setText(R.id.tv_title, taskBean.getTitle());

    }

}
