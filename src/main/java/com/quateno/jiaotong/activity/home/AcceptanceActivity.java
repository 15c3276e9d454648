/*
 * Shows the "pending acceptance" screen as two tabs: not yet accepted and accepted. Each tab is
 * backed by its own fragment, and the screen has a back action in the action bar.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AcceptanceFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAcceptanceFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class AcceptanceActivity extends BaseActivity {

    @Override
    protected void initViews() {

        ActionBar.setTitle("待我验收");
        setBackAction();

        getInitFragment();

    }

    private void getInitFragment() {

        NotAcceptanceFragment notAcceptanceFragment = new NotAcceptanceFragment();

        // Tab labels and fragments pair up by position: the first label goes with the
        // not-yet-accepted fragment, the second with the accepted one.
        showTabs(new String[]{"未验收", "已验收"}, notAcceptanceFragment, new AcceptanceFragment());

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }

}
