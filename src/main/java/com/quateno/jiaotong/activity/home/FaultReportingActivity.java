package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.UnReportingFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class FaultReportingActivity extends BaseActivity {
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障上报审核");
        this.setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        UnReportingFragment fragment = new UnReportingFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_all,fragment).commit();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
}
