package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.InformationNotAuditedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class InformationAcquisitionActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("采集信息待审核");
        this.setBackAction();
        getInitFragment();
    }
    private void getInitFragment() {
        InformationNotAuditedFragment fragment = new InformationNotAuditedFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_all,fragment).commit();
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
}
