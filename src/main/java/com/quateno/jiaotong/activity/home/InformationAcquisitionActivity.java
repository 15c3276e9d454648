/*
 * Sets up the collected-information audit screen. It reuses the fault audit layout and gives two
 * tab titles, a pending fragment and an audited fragment to the base class's showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.InformationAuditedFragment;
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
        // The pending fragment is passed first so that it lines up with the first title.
        showTabs(new String[]{"待审核", "已审核"}, fragment, new InformationAuditedFragment());
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
