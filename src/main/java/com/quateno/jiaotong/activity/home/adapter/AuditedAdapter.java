/*
 * Fills item_audited rows from FaultBean items: it loads the fault photo with Glide from the image
 * host and marks the row with a pass or refuse icon taken from the item's audit result.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.AuditeModel;

public class AuditedAdapter extends MyBaseAdapter<AuditeModel.FaultBean> {
    private Context context;

    public AuditedAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public void initViews(AdapterHolder holder, AuditeModel.FaultBean item, int position, int type) {

        ImageView itemFaultPhoto = holder.getImageView(R.id.item_fault_photo);
        // The URL is the fixed host prefix plus fpicture; by Java string concatenation a null
        // fpicture becomes the text "null".
        Glide.with(context).load("http://img.example:8087/" + item.getFpicture()).into(itemFaultPhoto);
        // isPass "1" shows the pass icon, "2" shows the refuse icon, and null hides iv_image. Any
        // other non-null value changes neither its visibility nor its image.
        if (item.getIsPass() != null) {
            if (item.getIsPass().equals("1")) {
                holder.setVisibility(R.id.iv_image, View.VISIBLE);
                holder.setImageResource(R.id.iv_image, R.mipmap.pass);
            } else if (item.getIsPass().equals("2")) {
                holder.setVisibility(R.id.iv_image, View.VISIBLE);
                holder.setImageResource(R.id.iv_image, R.mipmap.refuse);
            }
        } else {
            holder.setVisibility(R.id.iv_image, View.GONE);
        }
    }

    @Override
    public int setLatoutId() {
        return R.layout.item_audited;
    }
}
