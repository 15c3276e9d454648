/*
 * Shows the fault list of one maintenance task passed in through the intent. The "type" extra
 * picks the bean: 1 uses taskData, 3 uses signData and 4 uses otherData. The same choice fills the
 * adapter on startup and on every pull-to-refresh. Tapping a row packs that fault and its parent
 * task's details into a bundle, opens ProcessingDamageActivity and closes this screen.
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

/**故障详情**/

public class MaintenanceYesDetailActivity extends BaseActivity {

    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MaintenanceDetailAdapter adapter;
    private Context mContext;

    /**
     * Read from the "type" extra, defaulting to 0. Only 1, 3 and 4 are handled, so any other value
     * leaves the list empty and sends a bundle holding only "type" on tap.
     */
    private int type;
    /**
     * Each bean is deserialized from the extra of the same name, but only the one matching type is
     * ever read.
     */
    private MaintenanceModel.TaskBean taskData;
    private MaintenanceModel.TaskBean signData;
    private MaintenanceModel.TaskBean otherData;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_maintenance_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("故障列表");
        setBackAction();
        mContext = this;

        listView = (MyRefreshListView) findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Order matters: initView sets type, the beans and the adapter, which initData and
        // initListener then read.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        taskData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("taskData");
        signData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("signData");
        otherData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("otherData");

        adapter = new MaintenanceDetailAdapter(mContext);
        listView.setAdapter(adapter);
    }

    private void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color,
                R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches nothing new. It reloads the same intent-supplied fault list
                // for the current type and then stops the spinner.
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

        // Initial fill, using the same type-to-bean choice as onRefresh so the list shows before
        // any refresh.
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

        listView.setCallback(new MyRefreshListView.LoadCallback() {

            @Override
            public void loadData() {
                // There are no further pages, since the whole list came with the intent, so a
                // load-more request just hides the footer.
                listView.hideFootView();
            }

        });
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped fault is stored under the key matching the type, so type 3 puts it
                // under "signData". The parent task's names, taskid and style are stored with it,
                // and "type" is stored below, so the next screen can tell which key to read.
                if(type==1){
                    bundle.putSerializable("taskData",(Serializable) taskData.getFault().get(position));
                    bundle.putString("suseridName",taskData.getSuseridName());
                    bundle.putString("incidName",taskData.getIncidName());
                    bundle.putString("euseridName",taskData.getEuseridName());
                    bundle.putInt("taskid",taskData.getTaskid());
                    bundle.putInt("style",taskData.getStyle());
                } else if(type == 3){
                    bundle.putSerializable("signData",(Serializable) signData.getFault().get(position));
                    bundle.putString("suseridName",signData.getSuseridName());
                    bundle.putString("incidName",signData.getIncidName());
                    bundle.putString("euseridName",signData.getEuseridName());
                    bundle.putInt("taskid",signData.getTaskid());
                    bundle.putInt("style",signData.getStyle());
                }else if(type==4){
                    bundle.putSerializable("otherData",(Serializable) otherData.getFault().get(position));
                    bundle.putString("suseridName",otherData.getSuseridName());
                    bundle.putString("incidName",otherData.getIncidName());
                    bundle.putString("euseridName",otherData.getEuseridName());
                    bundle.putInt("taskid",otherData.getTaskid());
                    bundle.putInt("style",otherData.getStyle());
                }
                bundle.putInt("type",type);
                SystemUtils.jumpActivity(mContext, ProcessingDamageActivity.class,bundle);
                // Finishing removes this list from the back stack, so leaving
                // ProcessingDamageActivity does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls aotuRefresh on the layout each time the screen comes back to the front.
        swipeRefreshLayout.aotuRefresh();
    }
}
