/*
 * Menu screen for publishing tasks, where each entry opens its matching screen. The isManager
 * extra decides whether the patrol and collection entries are offered. The replace and delete
 * entries share ChangeFacilitiesActivity and differ only in the InterfaceType value put in the
 * bundle.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AddFacilitiesActivity;
import com.quateno.jiaotong.activity.home.fragment.ChangeFacilitiesActivity;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class ReleaseTaskActivity extends BaseActivity {

    private LinearLayout ll_addFacilities;

    private LinearLayout ll_replaceFacilities;

    private LinearLayout ll_rleasePatrol;

    private LinearLayout ll_releaseCollect;
    private LinearLayout ll_deleteFacilities;
    private View v;

    /**
     * Stays true when the intent lacks the extra, because the same default is passed to
     * getBooleanExtra, so callers that pass nothing get the full manager menu.
     */
    private boolean isManager = true;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_release_task;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("发布任务");
        setBackAction();
        ll_addFacilities = (LinearLayout) findViewById(R.id.ll_addFacilities);
        ll_replaceFacilities = (LinearLayout) findViewById(R.id.ll_replaceFacilities);
        ll_deleteFacilities = (LinearLayout) findViewById(R.id.ll_deleteFacilities);
        ll_rleasePatrol = (LinearLayout) findViewById(R.id.ll_rleasePatrol);
        ll_releaseCollect = (LinearLayout) findViewById(R.id.ll_releaseCollect);
        v = findViewById(R.id.v);
        isManager = getIntent().getBooleanExtra("isManager", true);
        // Managers see the patrol and collection entries with v hidden; everyone else loses both
        // entries and sees v instead.
        if (isManager) {
            ll_releaseCollect.setVisibility(View.VISIBLE);
            ll_rleasePatrol.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        } else {
            ll_releaseCollect.setVisibility(View.GONE);
            ll_rleasePatrol.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches a tap by the view's id; ids not listed in the switch are ignored. The add, patrol
     * and collection entries open their screens without extras.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addFacilities://添加设施
                SystemUtils.jumpActivity(this, AddFacilitiesActivity.class);
                break;
            case R.id.ll_replaceFacilities://替换设施 0
                Bundle bundle0 = new Bundle();
                bundle0.putInt("InterfaceType", 0);//判断去 替换设施
                SystemUtils.jumpActivity(this, ChangeFacilitiesActivity.class, bundle0);
                break;
            case R.id.ll_deleteFacilities://删除设施  1
                Bundle bundle1 = new Bundle();
                bundle1.putInt("InterfaceType", 1);//判断去 删除设施
                SystemUtils.jumpActivity(this, ChangeFacilitiesActivity.class, bundle1);
                break;
            case R.id.ll_rleasePatrol://巡查任务
                SystemUtils.jumpActivity(this, ReleasePatrolActivity.class);
                break;
            case R.id.ll_releaseCollect://采集设施
                SystemUtils.jumpActivity(this, ReleaseCollectActivity.class);
                break;
            default:
                break;
        }
    }

}
