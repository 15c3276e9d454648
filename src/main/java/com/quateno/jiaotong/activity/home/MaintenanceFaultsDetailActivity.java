/*
 * Shows the fault list of one maintenance task, where the task is taken from the launching intent
 * and the list is not fetched from anywhere. The int extra "type" picks which serialized TaskBean
 * is used: 1 uses "taskData", 3 uses "signData" and 4 uses "otherData". Its fault list feeds the
 * adapter once at start-up and again on each pull-to-refresh. Tapping a row opens
 * ReAddNewDamageActivity with that fault, some task fields and the same type.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.MaintenanceDetailAdapter;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;

public class MaintenanceFaultsDetailActivity extends BaseActivity {

	private Context mContext;
	private MyRefreshListView listView;
	private MaintenanceDetailAdapter adapter;
	private AutoSwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Selector read from the intent, defaulting to 0; only 1, 3 and 4 lead to any data being shown
	 * or passed on.
	 */
	private int type;
	private MaintenanceModel.TaskBean taskData;
	private MaintenanceModel.TaskBean signData;
	private MaintenanceModel.TaskBean otherData;

	@Override
	protected void initViews() {
		ActionBar.setTitle("故障列表");
		setBackAction();
		mContext = this;
		listView = (MyRefreshListView) findViewById(R.id.listView);
		swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		initView();
		initData();
		initListener();
	}

	private void initView() {

		// All three TaskBean extras are read whatever the type, so keys that were not sent come
		// back null. Only the bean matching type is dereferenced later.
		type = getIntent().getIntExtra("type", 0);
		taskData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("taskData");
		signData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("signData");
		otherData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("otherData");
		adapter = new MaintenanceDetailAdapter(mContext);
		listView.setAdapter(adapter);
	}

	private void initData() {
		// The same colour is given four times, so the refresh spinner stays one colour.
		swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refreshing re-applies the fault list already held from the intent, so nothing
				// new appears unless that list object was changed elsewhere.
				if (type == 1) {
					adapter.setListObj(taskData.getFault());
					adapter.notifyDataSetChanged();
				} else if (type == 3) {
					adapter.setListObj(signData.getFault());
					adapter.notifyDataSetChanged();
				} else if (type == 4) {
					adapter.setListObj(otherData.getFault());
					adapter.notifyDataSetChanged();
				}

				swipeRefreshLayout.setRefreshing(false);
			}
		});
		// Fills the list once at start-up with the same type rule the refresh listener uses. Any
		// other type leaves the adapter with no list set.
		if (type == 1) {
			adapter.setListObj(taskData.getFault());
			adapter.notifyDataSetChanged();
		} else if (type == 3) {
			adapter.setListObj(signData.getFault());
			adapter.notifyDataSetChanged();
		} else if (type == 4) {
			adapter.setListObj(otherData.getFault());
			adapter.notifyDataSetChanged();
		}
		// Clears any refresh indicator left over from the initial fill.
		swipeRefreshLayout.setRefreshing(false);
		listView.setCallback(new MyRefreshListView.LoadCallback() {
			@Override
			public void loadData() {
				// All faults arrive at once, so a load-more request has nothing to fetch and only
				// hides the footer.
				listView.hideFootView();
			}
		});
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Bundle bundle = new Bundle();
				if (type == 1) {
					// Position i indexes the fault list directly, which relies on the rows being
					// in the same order as getFault().
					bundle.putSerializable("taskData", (Serializable) taskData.getFault().get(i));
					bundle.putString("suseridName",taskData.getSuseridName());
					bundle.putString("incidName",taskData.getIncidName());
					bundle.putString("euseridName",taskData.getEuseridName());
					bundle.putInt("taskid",taskData.getTaskid());
				} else if (type == 3) {
					bundle.putSerializable("signData", (Serializable) signData.getFault().get(i));
					bundle.putString("suseridName",signData.getSuseridName());
					bundle.putString("incidName",signData.getIncidName());
					bundle.putString("euseridName",signData.getEuseridName());
					bundle.putInt("taskid",signData.getTaskid());
				} else if (type == 4) {
					bundle.putSerializable("otherData", (Serializable) otherData.getFault().get(i));
					bundle.putString("suseridName",otherData.getSuseridName());
					bundle.putString("incidName",otherData.getIncidName());
					bundle.putString("euseridName",otherData.getEuseridName());
					bundle.putInt("taskid",otherData.getTaskid());
				}
				// The receiving screen gets type so it can tell which of the three fault keys was
				// filled.
				bundle.putInt("type", type);
				SystemUtils.jumpActivity(mContext, ReAddNewDamageActivity.class, bundle);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a refresh each time the screen comes back to the front, through the layout's
		// aotuRefresh method.
		swipeRefreshLayout.aotuRefresh();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_maintenance_detail;
	}
}
