package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceNotFragment;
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
     * Places a new MaintenanceNotFragment into fl_all, which activity_check_on must contain;
     * commit() schedules the transaction, so it has not run when this method returns.
     */
    private void getInitFragment(){
        MaintenanceNotFragment fragment = new MaintenanceNotFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_all, fragment).commit();
    }
}
