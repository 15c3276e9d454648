/*
 * Supplies grid cells that each show one picture and type name per pole-area record, from a list
 * passed in at construction. getView inflates image_item only when no recycled cell is offered,
 * caching the two child views in a Holder stored as the view's tag. It then rebinds both views for
 * the current position on every call.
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
import com.quateno.jiaotong.model.PoleAreaModel;

import java.util.List;

public class MapGvAdapter extends BaseAdapter {
	private Context context;
	private List<PoleAreaModel> poleAreaModelList;


	public MapGvAdapter(Context context,List<PoleAreaModel> poleAreaModelList) {
		this.context = context;
		this.poleAreaModelList=poleAreaModelList;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so a caller who changes it must notify the adapter before
		// the grid shows the new size.
		return poleAreaModelList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return poleAreaModelList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoleAreaModel signsNewBean = poleAreaModelList.get(position);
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
		Glide.with(context).load("http://img-server.example:8087/" + signsNewBean.picture).into(holder.iv);
		holder.tv.setText(signsNewBean.typeName);

		return convertView;
	}

	class Holder {
		ImageView iv;
		TextView tv;
	}

}
