/*
 * Binds each fault record of a maintenance task into a row built from
 * item_layout_maintenance_detail, showing a picture, the road name, the update time and the
 * explanation text. MyBaseAdapter inflates and recycles the row and calls initViews for each
 * position.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.StringUtils;

public class MaintenanceDetailAdapter extends MyBaseAdapter<MaintenanceModel.FaultBean> {
    private Context context;


    public MaintenanceDetailAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_layout_maintenance_detail;
    }

    @Override
    public void initViews(AdapterHolder holder, MaintenanceModel.FaultBean taskBean, int position, int type) {

        ImageView imageView = holder.getImageView(R.id.iv_image);
        // The stored picture value is a path relative to the image server, so it is appended to
        // the fixed base address before Glide loads it into the row's image view.
        Glide.with(context).load("http://img-server.example:8087/" + taskBean.getFpicture()).into(imageView);
        holder.setText(R.id.item_road, taskBean.getRoadname());
        holder.setText(R.id.item_date, StringUtils.milToSampleTime(taskBean.getUtime(),
                "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.item_content, taskBean.getExp());

    }

}
