/*
 * Binds fault reports into item_collection_break_down rows. Each row gets the road name, the
 * formatted update time, the photo loaded by Glide from the image host, an icon chosen by fault
 * type, and a content text decoded per type.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.StringUtils;

public class CollectionBreakDownAdapter extends MyBaseAdapter<FaultReportModel.ListBean> {

    private Context mContext;

    public CollectionBreakDownAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void initViews(AdapterHolder holder, FaultReportModel.ListBean item, int position, int type) {
        holder.setText(R.id.item_road, item.getRoadname());
        // utime goes through the same millisecond formatter and pattern that the other adapters
        // here use.
        holder.setText(R.id.item_date, StringUtils.milToSampleTime(item.getUtime(), "yyyy-MM-dd HH:mm:ss"));
        Glide.with(mContext).load("http://img.example:8087/" + item.getFpicture()).into(holder.getImageView(R.id.iv_image));

        // Type picks the icon: 1 or 2 gives biaozhi, 4 or 5 gives yingjinggai, 3 gives biaoxian.
        // Any other type leaves iv_icon's background as it was.
        if (item.getType() == 1 || item.getType() == 2) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if (item.getType() == 4 || item.getType() == 5) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);
        } else if (item.getType() == 3) {
            holder.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);
        }

        // Only types 2 and 1 fill item_content, each through a different StringUtils decoder.
        // Other types clear the text.
        if (item.getType() == 2) {
            holder.setText(R.id.item_content, StringUtils.signbeanGetBug(item.getContent()));
        } else if (item.getType() == 1) {
            holder.setText(R.id.item_content, StringUtils.benchmarkingGetBug(item.getContent()));
        } else {
            holder.setText(R.id.item_content, "");
        }
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_collection_break_down;
    }
}
