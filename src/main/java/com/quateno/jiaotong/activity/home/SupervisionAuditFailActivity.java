/*
 * Shows audit failures in two tabs: initViews sets the title and back action, then builds the tabs
 * through the base class's showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.FailureAuditFailureFragment;
import com.quateno.jiaotong.activity.home.fragment.MissionAuditFailureFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class SupervisionAuditFailActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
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
          // Titles are passed in the same order as the fragments, with FailureAuditFailureFragment
          // first and MissionAuditFailureFragment second.
          showTabs(new String[]{"故障审核失败", "任务审核失败"}, fragment, new MissionAuditFailureFragment());
    }
}
