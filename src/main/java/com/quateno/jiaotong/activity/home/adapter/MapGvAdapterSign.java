/*
 * Fills grid cells with the picture and type name of each sign in an area, from a list handed in
 * at construction. It uses the same recycle pattern as the pole-area grid. A cell is inflated from
 * image_item only when the grid offers none, and its picture and label views are cached in a
 * Holder set as the tag. Every call rebinds them for the position.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.SignsNewBean;

import java.util.List;

public class MapGvAdapterSign extends BaseAdapter {
	private Context context;
	private List<SignsNewBean.SignsByAreaBean.ListBean> areaSignsModelList ;


	public MapGvAdapterSign(Context context,List<SignsNewBean.SignsByAreaBean.ListBean> areaSignsModelList) {
		this.context = context;
		this.areaSignsModelList=areaSignsModelList;
	}

	@Override
	public int getCount() {
		return areaSignsModelList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return areaSignsModelList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignsNewBean.SignsByAreaBean.ListBean signsNewBean = areaSignsModelList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
			holder.tv = (TextView) convertView.findViewById(R.id.size);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Glide.with(context).load("http://img-server.example:8087/" + signsNewBean.getPicture()).into(holder.iv);
		// The label comes from the sign's nested type object, so each list entry needs a non-null
		// type for the row to bind.
		holder.tv.setText(signsNewBean.getType().getName());

		return convertView;
	}

	class Holder {
		ImageView iv;
		TextView tv;
	}

}
