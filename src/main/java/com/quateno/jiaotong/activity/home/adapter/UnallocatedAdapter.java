/*
 * Fills item_layout_maintenance rows, through MyBaseAdapter, with collected entries: a picture
 * loaded by Glide, road name, send time, content, an icon and a service label. The string field
 * style picks the icon, while the separate integer type picks the label.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.util.StringUtils;

/**
 * @desc 未分配列表
 */
public class UnallocatedAdapter extends MyBaseAdapter<CaijiModel.ListBean> {
    private Context context;

    public UnallocatedAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews(AdapterHolder holders, CaijiModel.ListBean o, int position, int pisitionMoudle) {
        ImageView imageView = holders.getImageView(R.id.iv_image);
        // A fixed base address; the entry's picture name is appended to it as-is, with no
        // separator added.
        String url = "http://images.example:8087/";
        // Glide loads off the main thread and cancels any earlier load aimed at the same
        // ImageView, so a recycled row does not end up showing the previous row's picture.
        Glide.with(context).load(url + o.getFpicture()).into(imageView);
        holders.setText(R.id.item_road, o.getRoadname());
        holders.setText(R.id.item_date, StringUtils.milToSampleTime(o.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
        holders.setText(R.id.item_content, o.getContent());
        // Style is compared as text with the constant first, so a null style matches no branch and
        // throws nothing; for example "4" and "5" pick the same icon.
        if ("1".equals(o.getStyle()) || "2".equals(o.getStyle())) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.biaozhi);
        } else if ("4".equals(o.getStyle()) || "5".equals(o.getStyle())) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.yingjinggai);

        } else if ("3".equals(o.getStyle())) {
            holders.setBackgroundResource(R.id.iv_icon, R.mipmap.biaoxian);

        }
        // Codes 1 to 5 map to the repair, replace, new, remove and collect labels; any other code
        // leaves the service text as it was.
        switch (o.getType()) {
            case 1:
                holders.setText(R.id.service, "维修");
                break;
            case 2:
                holders.setText(R.id.service, "更换");
                break;
            case 3:
                holders.setText(R.id.service, "新建");
                break;
            case 4:
                holders.setText(R.id.service, "移除");
                break;
            case 5:
                holders.setText(R.id.service, "采集");
                break;
        }
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_layout_maintenance;
    }

}
