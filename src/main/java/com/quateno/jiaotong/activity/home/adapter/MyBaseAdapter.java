/*
 * Base for list adapters that keep their rows in an ArrayList and leave only the layout and the
 * binding to subclasses. getView inflates the layout id from setLatoutId when no recycled row is
 * given and wraps it in an AdapterHolder stored as the row's tag. It then hands the holder and the
 * item at that position to initViews, which must rebind every view because rows are reused.
 * AdapterClick forwards a click to the listener set through setOnItemClickListener, along with the
 * adapter, the row view and the position.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
	// 数据集合
	public ArrayList<T> listObj = new ArrayList<>();
	/**
	 * Kept for subclasses to pass into AdapterClick; it stays null until setOnItemClickListener is
	 * called.
	 */
	protected MyBaseAdapter.OnItemClickListener onItemClickListener;
	
	private String productBaseID;
	private int type;

	private Context context;
	
	public MyBaseAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setListObj(ArrayList<T> listObj) {
		// Replaces the list reference without notifying the view; a null passed here is turned
		// into an empty list by the next getCount.
		this.listObj = listObj;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public ArrayList<T> getListObj() {
		return this.listObj;
	}



	@Override
	public int getCount() {

		if (this.listObj == null) {
			this.listObj = new ArrayList<>();
		}
		return this.listObj.size();
	}

	@Override
	public T getItem(int position) {
		return this.listObj.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(setLatoutId(), null);
			// 初始化viewHolder------------------------------------------------
			viewHolder = new AdapterHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AdapterHolder) convertView.getTag();
			
		}

		// 调用抽象方法执行对象属性赋值
		this.initViews(viewHolder, getItem(position), position, type);
		return convertView;
	}

	public abstract void initViews(AdapterHolder holder, T obj, int position, int type);



	
	/**
	 * 设置单击处理
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(MyBaseAdapter.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * 用于设置每一个item的布局
	 * @return
	 */
	public abstract int setLatoutId();

	
	/**
	 * 适配器的单击事件
	 */
	public interface OnItemClickListener {
		public void onItemClick(MyBaseAdapter<? extends Object> adapter, View parent, View v, int position);

	}

	/**
	 * 为每行的item设定单击事件
	 */
	public static class AdapterClick implements View.OnClickListener {
		private MyBaseAdapter<? extends Object> adapter;
		private int position;
		private OnItemClickListener onItemClickListener;
		// 每一个item
		private View itemView;

		public AdapterClick(MyBaseAdapter<? extends Object> baseAdapter, View itemView, int position,
				OnItemClickListener onItemClickListener) {
			super();
			this.adapter = baseAdapter;
			this.position = position;
			this.onItemClickListener = onItemClickListener;
			this.itemView = itemView;
		}

		@Override
		public void onClick(View v) {
			// A null listener makes the click do nothing, so an AdapterClick can be attached
			// before any listener is set.
			if (this.onItemClickListener != null) {
				onItemClickListener.onItemClick(adapter, itemView, v, position);
			}

		}
	}

}
