/*
 * Binds collected records into item_collection_section rows: the road name, the photo and the
 * marked photo loaded with Glide from the image host, and the formatted input time.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.StringUtils;

public class CollectionSectionAdapter extends MyBaseAdapter<CaijiYesModel.ListBean> {

    private Context mContext;

    public CollectionSectionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void initViews(AdapterHolder holder, CaijiYesModel.ListBean item, int position, int type) {
        holder.setText(R.id.start_road, item.getRoadname());

        // Both images use the same host prefix: picture goes into iv_photo and markpicture into
        // iv_photo1.
        ImageView imageView = holder.getImageView(R.id.iv_photo);
        Glide.with(mContext).load("http://img.example:8087/" + item.getPicture()).into(imageView);

        ImageView imageView1 = holder.getImageView(R.id.iv_photo1);
        Glide.with(mContext).load("http://img.example:8087/" + item.getMarkpicture()).into(imageView1);
        // inputtime is taken as milliseconds.
        holder.setText(R.id.date, StringUtils.milToSampleTime(item.getInputtime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_collection_section;
    }
}
