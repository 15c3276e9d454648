/*
 * Lists the faults of one maintenance task passed in through the intent, and opens
 * AddNewDamageActivity for the tapped fault. The int extra "type" selects the source: 1 uses the
 * "taskData" TaskBean, 3 uses "signData" and 4 uses "otherData". Any other value, including the
 * default 0, leaves the list empty. initViews runs initView, initData and initListener in that
 * order, because the later two read the type, beans and adapter that initView stores. Refreshing
 * only re-applies the same in-memory fault list; nothing is fetched.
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

public class MaintenanceFaultDetailActivity extends BaseActivity {

    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MaintenanceDetailAdapter adapter;
    private Context mContext;
    /**
     * Read once from the intent. Every branch below compares it against 1, 3 or 4.
     */
    private int type;

    private MaintenanceModel.TaskBean taskData;
    private MaintenanceModel.TaskBean signData;
    /**
     * Only the bean that matches type is ever dereferenced, so the other two may be null.
     */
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

    @Override
    protected int setContentViewId() {
        return R.layout.activity_maintenance_detail;
    }

    private void initView() {
        type = getIntent().getIntExtra("type",0);
        // getExtras() is called without a null check, so starting this screen with no extras
        // throws. A missing key just yields null.
        taskData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("taskData");
        signData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("signData");
        otherData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("otherData");
        adapter = new MaintenanceDetailAdapter(mContext);
        listView.setAdapter(adapter);
    }


    private void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same selection as the initial fill below. The beans never change, so a pull only
                // redraws the same faults and then stops the spinner.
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
        if (type == 1) {
            adapter.setListObj(taskData.getFault());
            adapter.notifyDataSetChanged();
        } else if (type == 3) {
            adapter.setListObj(signData.getFault());
            adapter.notifyDataSetChanged();
        } else if(type==4){
            adapter.setListObj(otherData.getFault());
            adapter.notifyDataSetChanged();
        }
        // Stops the indicator after the initial fill, which needs no waiting.
        swipeRefreshLayout.setRefreshing(false);
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                // All faults are already in memory, so a load-more request just hides the footer.
                listView.hideFootView();
            }
        });
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The fault is stored under a key that depends on type ("taskData", "signData" or
                // "otherData"). type itself is also put in the bundle so the receiver can tell
                // which key applies.
                Bundle bundle = new Bundle();
                if (type == 1) {
                    // Position i indexes the fault list directly. Each element is cast to
                    // Serializable, which throws ClassCastException if the fault type is not
                    // serializable.
                    bundle.putSerializable("taskData", (Serializable) taskData.getFault().get(i));
                    bundle.putString("suseridName",taskData.getSuseridName());
                    bundle.putString("incidName",taskData.getIncidName());
                    bundle.putString("euseridName",taskData.getEuseridName());
                    bundle.putInt("taskid",taskData.getTaskid());
                }
                else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.getFault().get(i));
                    bundle.putString("suseridName",signData.getSuseridName());
                    bundle.putString("incidName",signData.getIncidName());
                    bundle.putString("euseridName",signData.getEuseridName());
                    bundle.putInt("taskid",signData.getTaskid());
                }else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.getFault().get(i));
                    bundle.putString("suseridName",otherData.getSuseridName());
                    bundle.putString("incidName",otherData.getIncidName());
                    bundle.putString("euseridName",otherData.getEuseridName());
                    bundle.putInt("taskid",otherData.getTaskid());
                }
                // For a type other than 1, 3 or 4, this is the only entry sent.
                bundle.putInt("type", type);
                SystemUtils.jumpActivity(mContext, AddNewDamageActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the layout's aotuRefresh each time the screen returns to the foreground, including
        // after AddNewDamageActivity closes.
        swipeRefreshLayout.aotuRefresh();
    }
}
