/*
 * Sets up the fault-report audit screen. It sets the action bar title and back action, then gives
 * two tab titles, an unreviewed fragment and a reviewed fragment to the base class's showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.ReportedFragment;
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
        // Titles and fragments are passed in the same order, with the unreviewed fragment paired
        // with the first title.
        showTabs(new String[]{"未审核", "已审核"}, fragment, new ReportedFragment());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
