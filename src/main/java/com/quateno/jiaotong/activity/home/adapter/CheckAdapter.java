/*
 * Binds patrol list items into item_check_on rows with the route, the publisher name, the
 * formatted creation time and the content.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.StringUtils;

public class CheckAdapter extends MyBaseAdapter<XunchaModel.ListBean> {

    public CheckAdapter(Context context) {
        super(context);
    }

    @Override
    public void initViews(AdapterHolder holder, XunchaModel.ListBean item, int position, int type) {
        holder.setText(R.id.start_road, item.getRoute());
        // When StringUtils.isNotEmpty rejects the name, a fixed fallback name follows the same
        // label.
        if (StringUtils.isNotEmpty(item.getCusername())) {
            holder.setText(R.id.name, "发布人:　" + item.getCusername());
        } else {
            holder.setText(R.id.name, "发布人:　项目经理测试");
        }
        // ctime is passed as milliseconds to StringUtils.milToSampleTime with a full date-time
        // pattern.
        holder.setText(R.id.time, StringUtils.milToSampleTime(item.getCtime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.content, item.getCentent());
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_check_on;
    }
}
