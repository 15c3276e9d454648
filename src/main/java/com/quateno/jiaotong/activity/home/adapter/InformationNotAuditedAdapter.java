/*
 * Binds unaudited collected records into item_information_not_audited rows: the road name as the
 * address, the formatted input time, and the photo and marked photo loaded with Glide from the
 * image host.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.StringUtils;

public class InformationNotAuditedAdapter extends MyBaseAdapter<CaijiYesModel.ListBean> {

    private Context mContext;

    public InformationNotAuditedAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void initViews(AdapterHolder holder, CaijiYesModel.ListBean item, int position, int type) {
        holder.setText(R.id.address, item.getRoadname());
        holder.setText(R.id.date, StringUtils.milToSampleTime(item.getInputtime(), "yyyy-MM-dd HH:mm:ss"));

        // picture goes to iv_photo and markpicture to iv_mark_photo, each appended to the same
        // host prefix.
        ImageView imageView = holder.getImageView(R.id.iv_photo);
        Glide.with(mContext).load("http://img.example:8087/" + item.getPicture()).into(imageView);


        ImageView imageView1 = holder.getImageView(R.id.iv_mark_photo);
        Glide.with(mContext).load("http://img.example:8087/" + item.getMarkpicture()).into(imageView1);
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_information_not_audited;
    }
}
