/*
 * Binds each new-facilities list entry into the same row layout the maintenance task list uses.
 * The row shows a picture along with the road name, send time, content and style icon.
 * MyBaseAdapter calls initViews for each position after inflating or reusing the row.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;

public class NewFacilitiesYesAdapter extends MyBaseAdapter<NewFacilitiesModel.ListBean> {
    private Context context;


    public NewFacilitiesYesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_layout_maintenance;
    }

    @Override
    public void initViews(AdapterHolder holder, NewFacilitiesModel.ListBean taskBean, int position, int type) {
        ImageView imageView = holder.getImageView(R.id.iv_image);
        // The entry's picture path is relative to the image server, so it is appended to the base
        // address before Glide loads it.
        Glide.with(context).load("http://img-server.example:8087/" + taskBean.getEpicture()).into(imageView);
        holder.setText(R.id.item_road, taskBean.getRoadname());
        holder.setText(R.id.item_date, StringUtils.milToSampleTime(taskBean.getSendtime(),
                "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.item_content, taskBean.getContent());
        //根据style的值来设置需要显示的图标
        if (taskBean.getStyle() == 1 || taskBean.getStyle() == 2) {
            // Same style-to-icon mapping as the other task lists; a style outside 1 to 5 leaves
            // the icon unchanged.
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if (taskBean.getStyle() == 4 || taskBean.getStyle() == 5) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);
        } else if (taskBean.getStyle() == 3) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);
        }
    }

}
