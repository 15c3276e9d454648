package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.StringUtils;

/**
 * Row adapter for a MaintenanceModel.TaskBean. It fills the recycled holder that MyBaseAdapter
 * supplies.
 */
public class MaintenanceAdapter extends MyBaseAdapter<MaintenanceModel.TaskBean> {
    private Context context;


    public MaintenanceAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_layout_maintenance;
    }

    @Override
    public void initViews(AdapterHolder holder, MaintenanceModel.TaskBean taskBean, int position, int type) {
        // Every pass loads into the same iv_image view, so the last fault's picture is the one
        // that stays. An empty fault list clears the picture left by the previous row.
        if (taskBean.getFault().size() == 0) {
            Glide.with(context).load((String) null).into(holder.getImageView(R.id.iv_image));
        }
        for (int i = 0; i < taskBean.getFault().size(); i++) {
            ImageView imageView = holder.getImageView(R.id.iv_image);
            Glide.with(context).load("http://img-server.example:8087/" + taskBean.getFault().get(i).getFpicture()).into(imageView);
        }
        holder.setText(R.id.item_road, taskBean.getRoadname());
        holder.setText(R.id.item_date, StringUtils.milToSampleTime(taskBean.getSendtime(),
                "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.item_content, taskBean.getContent());
        //根据style的值来设置需要显示的图标
        if (taskBean.getStyle() == 1 || taskBean.getStyle() == 2) {
            // Styles 1 and 2 share this icon. Styles 4 and 5 share the next one, and 3 has its own.
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if (taskBean.getStyle() == 4 || taskBean.getStyle() == 5) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);
        } else if (taskBean.getStyle() == 3) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);
        }
    }

}
