/*
 * Shows the sign details of one collected record, one row per SignBean, with the view-holder
 * pattern on item_information_detail. getView fills labelled texts for meaning, shape, size,
 * facing direction, condition, problems and remark. It shows the front and back photos only when
 * their paths are non-empty and routes taps on them to the listener registered through
 * setOnClickListener. That listener must be set before a photo is tapped, because the click
 * handlers call it without a null check.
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
import com.quateno.jiaotong.model.CaijiDetailModel;
import com.quateno.jiaotong.util.StringUtils;

import java.util.List;

public class InformationNotAuditedDetailAdapter extends BaseAdapter{
	private final Context context;
	/**
	 * Kept by reference; getCount and getView read it directly.
	 */
	private final List<CaijiDetailModel.SignBean> signBean;

	
	public InformationNotAuditedDetailAdapter(Context context, List<CaijiDetailModel.SignBean> signBean) {
		super();
		this.context = context;
		this.signBean = signBean;
	}

	@Override
	public int getCount() {
		return signBean.size();
	}

	@Override
	public Object getItem(int position) {
		return signBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder  holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_information_detail, null);
			holder=new viewHolder();
			holder.hanyi = (TextView) convertView.findViewById(R.id.hanyi);
			holder.leixing = (TextView) convertView.findViewById(R.id.leixing);
			holder.guige1 = (TextView) convertView.findViewById(R.id.guige1);
			holder.iv_front = (ImageView) convertView.findViewById(R.id.iv_front);
			holder.iv_back = (ImageView) convertView.findViewById(R.id.iv_back);
			holder.chaoxiang = (TextView) convertView.findViewById(R.id.chaoxiang);
			holder.safety_status1 = (TextView) convertView.findViewById(R.id.safety_status1);
			holder.existing_problem1 = (TextView) convertView.findViewById(R.id.existing_problem1);
			holder.biaozhibeizhu = (TextView) convertView.findViewById(R.id.biaozhibeizhu);
			holder.ll_positive = convertView.findViewById(R.id.ll_positive);
			holder.ll_reverse = convertView.findViewById(R.id.ll_reverse);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder) convertView.getTag();
		}
		
		 // The loop runs exactly once with i equal to position, so it binds only the current item.
		 for (int i = position; i <= position; i++) {
				// getType() must return non-null for every item, since its fields are read
				// directly.
				holder.hanyi.setText("含义："+signBean.get(i).getType().getStyle());
				holder.leixing.setText("类型："+signBean.get(i).getType().getShape());
				holder.guige1.setText("规格："+signBean.get(i).getType().getSize());

				String chaoxiang = "";
				// Direction 1 to 4 maps to east, west, south and north. Any other value leaves the
				// text after the label empty.
				switch (signBean.get(i).getDirection()) {
					case 1:
						chaoxiang = "东";
						break;
					case 2:
						chaoxiang = "西";
						break;
					case 3:
						chaoxiang = "南";
						break;
					case 4:
						chaoxiang = "北";
						break;
				}
				holder.chaoxiang.setText("正面朝向："+chaoxiang);

				String security = "";
				// Security 1 means normal and 2 means abnormal. Other values give an empty status.
				switch (signBean.get(i).getSecurity()) {
					case 1:
						security = "正常";
						break;
					case 2:
						security = "不正常";
						break;
				}
				holder.safety_status1.setText("设施状况："+security);

				// The bug field is decoded by the same StringUtils.signbeanGetBug used for type 2
				// reports in CollectionBreakDownAdapter.
				String wenti = StringUtils.signbeanGetBug(signBean.get(i).getBug());
				holder.existing_problem1.setText("存在问题："+wenti);

				holder.biaozhibeizhu.setText("标志备注：" + signBean.get(i).getComment());

				// With no front picture, Glide is not called and the panel is set INVISIBLE, which
				// hides whatever image the recycled row held but keeps its space.
				if(StringUtils.isNotEmpty(signBean.get(i).getPicture())){
					Glide.with(context).load("http://img.example:8087/" + signBean.get(i).getPicture()).into(holder.iv_front);
					holder.ll_positive.setVisibility(View.VISIBLE);
				}else{
					holder.ll_positive.setVisibility(View.INVISIBLE);
				}

				if(StringUtils.isNotEmpty(signBean.get(i).getBackpicture())){
					Glide.with(context).load("http://img.example:8087/" + signBean.get(i).getBackpicture()).into(holder.iv_back);
					holder.ll_reverse.setVisibility(View.VISIBLE);
				}else{
					holder.ll_reverse.setVisibility(View.INVISIBLE);
				}

				// Each screen that shows this list sets the listener. The callback receives the row's position.
				holder.iv_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClickBack(position);
					}
				});

				// The listeners are replaced on every bind, so the position each one captures
				// matches the row now shown in a recycled view.
				holder.iv_front.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClickFront(position);
					}
				});

			}
		
		
		return convertView;
	}
	/**
	 * Child views cached once per inflated row. ll_positive and ll_reverse are the panels toggled
	 * by photo presence.
	 */
	class viewHolder{
		TextView hanyi;
		TextView leixing;
		TextView guige1;
		ImageView iv_front;
		ImageView iv_back;
		TextView chaoxiang;
		TextView safety_status1;
		TextView existing_problem1;
		TextView biaozhibeizhu;
		View ll_positive;
		View ll_reverse;
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void setOnClickListener(onClickListener listener) {
		this.listener = listener;
	}

	private onClickListener listener;

	/**
	 * Front and back callbacks carry the position of the tapped row.
	 */
	public interface onClickListener{
		void onClickFront(int position);
		void onClickBack(int position);
	}

}
