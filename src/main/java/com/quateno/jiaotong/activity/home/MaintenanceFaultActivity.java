/*
 * Task screen with two tab pages. initViews sets the title and wires the back action, then hands
 * two labels plus a fresh MaintenanceNotFragment and MaintenanceYesFragment to showTabs. The
 * layout comes from activity_check_on.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceNotFragment;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class MaintenanceFaultActivity extends BaseActivity {


    @Override
    protected void initViews() {
        ActionBar.setTitle("我的任务");
        setBackAction();
        getInitFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }



    /**
     * New fragment instances are created on every call.
     */
    private void getInitFragment(){
        MaintenanceNotFragment fragment = new MaintenanceNotFragment();
        // 未完成 and 已完成 (the fragments' own names) as two tabs
        showTabs(new String[]{"未完成", "已完成"}, fragment, new MaintenanceYesFragment());
    }
}
