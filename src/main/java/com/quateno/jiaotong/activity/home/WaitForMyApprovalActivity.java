/*
 * Shows the items waiting for the user's approval as two tabs, not approved and approved. After
 * setting the title and back action, it passes a NotApprovalFragment and a YesApprovalFragment,
 * with their labels, to the base class's showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.NotApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.YesApprovalFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

/**
 *待我审批
 */
public class WaitForMyApprovalActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("待我审批");
        setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        NotApprovalFragment fragment = new NotApprovalFragment();
        showTabs(new String[]{"未审批", "已审批"}, fragment, new YesApprovalFragment());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
