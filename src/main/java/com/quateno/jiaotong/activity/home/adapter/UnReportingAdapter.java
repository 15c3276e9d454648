/*
 * Binds unreported fault entries into item_layout_report rows through MyBaseAdapter. MyBaseAdapter
 * supplies the holder and calls initViews with the entry for each row. Each row gets a road name,
 * an update time in yyyy-MM-dd HH:mm:ss, an icon chosen by type, and content text parsed according
 * to type.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.StringUtils;

/**
 * @desc 未上报故障适配器
 */
public class UnReportingAdapter extends MyBaseAdapter<FaultReportModel.ListBean> {
    private Context context;

    public UnReportingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews(AdapterHolder holders, FaultReportModel.ListBean o, int position, int pisitionMoudle) {
        holders.setText(R.id.item_road, o.getRoadname());
        holders.setText(R.id.item_date, StringUtils.milToSampleTime(o.getUtime(), "yyyy-MM-dd HH:mm:ss"));
        // Types 1 and 2 share one icon, 4 and 5 share another and 3 has a third; any other type
        // sets no background, so the view keeps whatever icon it already had.
        if (o.getType() == 1 || o.getType() == 2) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if (o.getType() == 4 || o.getType() == 5) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);
        } else if (o.getType() == 3) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);

        }
        // Only types 1 and 2 fill item_content, each through its own StringUtils parser. For other
        // types the field is cleared.
        if (o.getType() == 1) {
            holders.setText(R.id.item_content, StringUtils.benchmarkingGetBug(o.getContent()));

        } else if (o.getType() == 2) {
            holders.setText(R.id.item_content, StringUtils.signbeanGetBug(o.getContent()));

        } else {
            holders.setText(R.id.item_content, "");
        }

    }
    @Override
    public int setLatoutId() {
        // MyBaseAdapter inflates this layout for each row, so it must contain every id used in
        // initViews.
        return R.layout.item_layout_report;
    }

}
