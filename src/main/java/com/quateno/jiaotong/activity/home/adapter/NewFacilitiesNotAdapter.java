/*
 * Binds each new-facilities list entry into a text-only row from item_layout_newfacilities_not.
 * The row shows the road name, send time and content, an icon chosen by style and a service label
 * chosen by type. MyBaseAdapter handles inflation and recycling and calls initViews for each
 * position.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;

public class NewFacilitiesNotAdapter extends MyBaseAdapter<NewFacilitiesModel.ListBean> {
    private Context context;


    public NewFacilitiesNotAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_layout_newfacilities_not;
    }

    @Override
    public void initViews(AdapterHolder holder, NewFacilitiesModel.ListBean taskBean, int position, int type) {

        holder.setText(R.id.item_road, taskBean.getRoadname());
        holder.setText(R.id.item_date, StringUtils.milToSampleTime(taskBean.getSendtime(),
                "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.item_content, taskBean.getContent());
        //根据style的值来设置需要显示的图标
        if (taskBean.getStyle() == 1 || taskBean.getStyle() == 2) {
            // Styles 1 and 2 share this icon, 4 and 5 share the next and 3 has its own; any other
            // style leaves the icon as it was.
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if (taskBean.getStyle() == 4 || taskBean.getStyle() == 5) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);
        } else if (taskBean.getStyle() == 3) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);
        }
        //从工单表中获取到工单属于，更换、维修、建设、移除、采集类型
        if (taskBean.getType() == 1) {
            // Types 1 to 5 map to the labels repair, replace, new build, remove and collect; any
            // other value leaves the service text unchanged.
            holder.setText(R.id.service, "维修");
        } else if (taskBean.getType() == 2) {
            holder.setText(R.id.service, "更换");
        } else if (taskBean.getType() == 3) {
            holder.setText(R.id.service, "新建");
        } else if (taskBean.getType() == 4) {
            holder.setText(R.id.service, "移除");
        } else if (taskBean.getType() == 5) {
            holder.setText(R.id.service, "采集");
        }
    }

}
