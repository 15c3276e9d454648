/*
 * Fetches tasks with a POST to the task query endpoint and shows, through UnCheckAdapter, only the
 * entries whose style passes the sign filter. initData loads with sign 6, which keeps every entry,
 * and updateAll reloads with another sign. The response arrives as a Message on a Handler: what 0
 * carries the body, and any other value carries error text that is shown as a toast.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.UnCheckAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.FinishModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description    审核中
*/
public class UnApprovalFragment extends BaseFragment{
	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.fragment_un_finish_task, null);
		listView = (ListView) view.findViewById(R.id.listView);
		return view;
	}

	private MyProgressDialog show;
	private ListView listView;
	/**
	 * The list handed to the adapter; it is cleared and refilled on each successful load.
	 */
	List<FinishModel.ListBean> list = new ArrayList<>();
	@Override
	protected void initData() {
		getFromNetApprovalData(6);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
                bundle.putSerializable("listBean", list.get(position));
			}
		});
	}


	/**
	 * sign picks which styles are kept and is also passed on to the adapter.
	 */
	public void getFromNetApprovalData(final int sign) {
		OkHttpNetFromUtil.defaultPost(mContext, "http://its-server.example:8087/app/task/query.do", "3", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == 0) {
					// A logged-out response finishes the host activity before any parsing.
					if(LoginUtil.isLogOut(getActivity(),msg.obj.toString())){
						getActivity().finish();
						return;
					}
					String string = (String) msg.obj;
					if (StringUtils.isEmpty(string)) {
						return;
					}
					// The progress dialog appears only once a non-empty body has arrived, and it
					// is dismissed after the adapter is set.
					show = MyProgressDialog.show(mContext, "加载中。。。");

					FinishModel finishModel = getFromNetData(string);
					// A null parse result is replaced by an empty model so getList can be called;
					// a null list then gives an empty adapter.
					finishModel = finishModel == null ? new FinishModel() : finishModel;
					List<FinishModel.ListBean> data = finishModel.getList();
					// 每次加载重新筛选,避免重复追加
					list.clear();
					if (data != null) {
						for (int i = 0; i < data.size(); i++) {
							int style = data.get(i).getStyle();
							// An item is kept if its style equals sign, if sign is 6, or if its
							// style is 2 while sign is 1 or 4 while sign is 5. For example, sign 1
							// keeps styles 1 and 2.
							if(sign==style){
								list.add(data.get(i));
							}else if(sign==6){
								list.add(data.get(i));
							}else if (style==2&& sign ==1 || style==4&& sign ==5){
								list.add(data.get(i));
							}
						}
					}

					UnCheckAdapter adapter = new UnCheckAdapter(mContext, list,sign);
					listView.setAdapter(adapter);
					show.dismiss();
				} else {
					showToast((String)msg.obj);
				}
			}


		});
	}
	private FinishModel getFromNetData(String string) {
		FinishModel bean = new Gson().fromJson(string, FinishModel.class);
		return bean;
	}

	/**
	 * Reloads with type as the filter sign; for example, 6 lists every entry.
	 */
	public void updateAll(int type) {
		getFromNetApprovalData(type);
	}
}
