/*
 * A plain BaseAdapter over a list of collection records supplied by the caller, using the
 * view-holder pattern. A row is inflated from collection_not_listitems only when no convertView is
 * offered. Its TextViews are cached in a viewHodler stored as the view's tag, and every getView
 * call rebinds all text from the item at position. The list is kept by reference, so changes the
 * caller makes appear once the adapter is told the data changed.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.model.CaijiModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CollectionNotListAdapter extends BaseAdapter{
	private final Context context;
	/**
	 * The empty initial list is always replaced by the constructor argument.
	 */
	private List<CaijiModel.ListBean> listBean = new ArrayList<CaijiModel.ListBean>();

	public CollectionNotListAdapter(Context context,
			List<CaijiModel.ListBean> listBean) {
		super();
		this.context = context;
		this.listBean = listBean;
	}

	@Override
	public int getCount() {
		return listBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHodler hodler;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.collection_not_listitems, null);
			hodler=new viewHodler();
			hodler.local = (TextView)convertView.findViewById(R.id.local);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.content= (TextView) convertView.findViewById(R.id.content);
			hodler.tv_length = (TextView)convertView.findViewById(R.id.tv_length_main);
			hodler.tv_road = (TextView)convertView.findViewById(R.id.tv_road);	
			convertView.setTag(hodler);
		}
		else {
			// A recycled row reuses the holder created when it was first inflated.
			hodler= (viewHodler) convertView.getTag();
		}
		hodler.tv_length.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// The location is shown as the start and end points joined by "---".
		hodler.local.setText(listBean.get(position).getRoadstart()+"---"+listBean.get(position).getRoadover());
	// sendtime is read as epoch milliseconds. A new SimpleDateFormat is built for each bind and
	// formats in the device's default time zone.
	long time=	listBean.get(position).getSendtime();
	String datetime=	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	hodler.time.setText(datetime);
	hodler.name.setText(listBean.get(position).getSuseridName());
	hodler.content.setText(listBean.get(position).getContent());
	hodler.tv_road.setText(listBean.get(position).getRoadname());
		return convertView;
	}
	/**
	 * Child views cached once per inflated row.
	 */
	public class viewHodler{
		TextView local;
		TextView time;
		TextView name;
		TextView content;
		TextView tv_length;
		TextView tv_road;
	}
}
