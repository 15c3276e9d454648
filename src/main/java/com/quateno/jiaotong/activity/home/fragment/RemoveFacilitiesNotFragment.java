/*
 * Shows a paged list of facility tasks fetched from the server, with pull-to-refresh, load-more on
 * scroll and four radio-button filters. `lists` accumulates every loaded page. After each load,
 * selectData regroups it by style into signData (1 or 2), otherData (4 or 5) and lineData (3). A
 * radio tap points the adapter at one of these lists and sets `type`, which the item click uses to
 * read from the same list so positions match. Paging counters returned by the server are stored
 * and passed back with the next request. onResume triggers a refresh, so each resume reloads from
 * page 1.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.NewFacilitiesNotDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

public class RemoveFacilitiesNotFragment extends BaseFragment implements View.OnClickListener {

	private RadioGroup rg_task_publish;
	private MyRefreshListView listView;
	private AutoSwipeRefreshLayout swipeRefreshLayout;
	private RadioButton rb_all;
	private RadioButton rb_pole;
	private RadioButton rb_else;
	private RadioButton rb_line;
	private ArrayList<NewFacilitiesModel.ListBean> lists;
	/**
	 * Copied from the page object of each response and passed back on the next request.
	 */
	private int totalPage;
	private int currentResult;
	/**
	 * Starts at 15 and is overwritten by the server's value after each response.
	 */
	private int showCount = 15;
	private int currentPage = 1;
	private int totalResult;
	private NewFacilitiesNotAdapter adapter;
	private ArrayList<NewFacilitiesModel.ListBean> signData;
	private ArrayList<NewFacilitiesModel.ListBean> otherData;
	private ArrayList<NewFacilitiesModel.ListBean> lineData;
	private MyProgressDialog show;

	@Override
	protected View initView() {
		View inflate = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
		rg_task_publish = (RadioGroup) inflate.findViewById(R.id.rg_task_publish);
		listView = (MyRefreshListView) inflate.findViewById(R.id.listView);
		swipeRefreshLayout = (AutoSwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout);
		rb_all = (RadioButton) inflate.findViewById(R.id.rb_all);
		rb_pole = (RadioButton) inflate.findViewById(R.id.rb_pole);
		rb_line = (RadioButton) inflate.findViewById(R.id.rb_line);
		rb_else = (RadioButton) inflate.findViewById(R.id.rb_else);
		rb_all.setOnClickListener(this);
		rb_pole.setOnClickListener(this);
		rb_line.setOnClickListener(this);
		rb_else.setOnClickListener(this);
		return inflate;
	}

	@Override
	protected void initData() {
		super.initData();
		signData = new ArrayList<>();
		otherData = new ArrayList<>();
		lineData = new ArrayList<>();
		rg_task_publish.check(R.id.rb_all);
		initList();
		getListClick();
	}

	/**
	 * Ties the selected filter to the list the adapter shows: 1 all, 2 line, 3 sign, 4 other.
	 */
	private int type = 1;

	private void initList() {

		lists = new ArrayList<>();
		adapter = new NewFacilitiesNotAdapter(mContext);
		adapter.setListObj(lists);
		listView.setAdapter(adapter);


		swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getFromNetData(true);
			}
		});

		listView.setCallback(new MyRefreshListView.LoadCallback() {
			@Override
			public void loadData() {
				getFromNetData(false);
			}
		});


	}

	/**
	 * Passing true refreshes from page 1, and false loads the next page. For example, with
	 * currentPage 3 a load-more requests page 4, and an empty or failed reply rolls it back to 3.
	 */
	private void getFromNetData(final boolean flag) {

		if (flag) {
			currentPage = 1;
		} else {
			currentPage = currentPage + 1;
		}

		OkHttpNetFromUtil.defaultPost(mContext, "http://transit-server.example:8087/app/task/query.do", "5", 4, flag, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {

					String msgStr = (String) msg.obj;

					if (LoginUtil.isLogOut(getActivity(), msgStr)) {

						getActivity().finish();
						return;
					}

					// An empty body stops the spinner and, for load-more, undoes the page
					// increment so the same page is requested again.
					if (StringUtils.isEmpty(msgStr)) {
						swipeRefreshLayout.setRefreshing(false);
						if (!flag) {
							currentPage = currentPage - 1;
							listView.hideFootView();
						}
						return;
					}
					Gson gson = new Gson();
					NewFacilitiesModel facilitiesModel = gson.fromJson(msgStr, NewFacilitiesModel.class);
					if (facilitiesModel == null) {
						facilitiesModel = new NewFacilitiesModel();
					}
					totalPage = facilitiesModel.getPage().getTotalPage();
					currentResult = facilitiesModel.getPage().getCurrentResult();
					showCount = facilitiesModel.getPage().getShowCount();
					totalResult = facilitiesModel.getPage().getTotalResult();
					ArrayList<NewFacilitiesModel.ListBean> list = facilitiesModel.getList();
					// A refresh clears the accumulated items first. A load-more with no new items
					// marks the end and returns before regrouping.
					if (flag) {
						lists.clear();
						swipeRefreshLayout.setRefreshing(false);
					} else {
						if (list == null || list.size() == 0) {
							listView.loadEnd();
							currentPage = currentPage - 1;
							return;
						}
					}
					listView.hideFootView();
					if (list != null) {
						lists.addAll(list);
					}
					// Regroups the whole accumulated list, so the filtered views include every
					// loaded page.
					selectData(lists);
					adapter.notifyDataSetChanged();


				} else {
					// Failure path: stops the spinner, undoes a load-more's page increment and
					// shows the error text.
					swipeRefreshLayout.setRefreshing(false);
					if (!flag) {
						currentPage = currentPage - 1;
						listView.hideFootView();
					}
					String error = (String) msg.obj;
					showToast(error);
				}
			}
		});
	}

	/**
	 * 按类型分组数据
	 */
	private void selectData(ArrayList<NewFacilitiesModel.ListBean> data) {
		// The groups are cleared before refilling. Styles other than 1 to 5 appear only under the
		// all filter.
		signData.clear();
		otherData.clear();
		lineData.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getStyle() == 1 || data.get(i).getStyle() == 2) {
				signData.add(data.get(i));
			} else if (data.get(i).getStyle() == 4 || data.get(i).getStyle() == 5) {
				otherData.add(data.get(i));
			} else if (data.get(i).getStyle() == 3) {
				lineData.add(data.get(i));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Triggers the refresh on every resume, which resets to page 1.
		swipeRefreshLayout.aotuRefresh();
	}

	private void getListClick() {
		// Reads from the list that matches `type`, the same list the adapter is showing, so the
		// tapped position refers to the right item.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				if (type == 1) {
					bundle.putSerializable("listData", lists.get(position));
				} else if (type == 2) {
					bundle.putSerializable("lineData", lineData.get(position));
				} else if (type == 3) {
					bundle.putSerializable("signData", signData.get(position));
				} else if (type == 4) {
					bundle.putSerializable("otherData", otherData.get(position));
				}
				bundle.putInt("type", type);
				bundle.putString("name", "移除设施");
				SystemUtils.jumpActivity(mContext, NewFacilitiesNotDetailActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each button points the adapter at one of the shared lists. Because selectData refills
		// these same list objects, later loads appear under the current filter.
		switch (v.getId()) {
			case R.id.rb_all:
				type = 1;
				adapter.setListObj(lists);
				adapter.notifyDataSetChanged();
				break;
			case R.id.rb_pole:
				type = 3;
				adapter.setListObj(signData);
				adapter.notifyDataSetChanged();
				break;
			case R.id.rb_else:
				type = 4;
				adapter.setListObj(otherData);
				adapter.notifyDataSetChanged();
				break;
			case R.id.rb_line:
				type = 2;
				adapter.setListObj(lineData);
				adapter.notifyDataSetChanged();
				break;

		}
	}
}
