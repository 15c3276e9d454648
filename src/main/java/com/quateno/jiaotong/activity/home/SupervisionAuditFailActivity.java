package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.FailureAuditFailureFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class SupervisionAuditFailActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障审核失败");
        setBackAction();
        getInitFragment();
    }
    //初始化fragment
    private void getInitFragment() {
          FailureAuditFailureFragment fragment = new FailureAuditFailureFragment();
          getSupportFragmentManager().beginTransaction().add(R.id.fl_all, fragment).commit();
    }
}
