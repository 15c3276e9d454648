/*
 * Sets the screen title and back action, then uses BaseActivity's showTabs to show two tabs: "未完成"
 * (unfinished), backed by NewFacilitiesNotFragment, and "已完成" (completed), backed by
 * NewFacilitiesYesFragment.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.NewFacilitiesNotFragment;
import com.quateno.jiaotong.activity.home.fragment.NewFacilitiesYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class NewFacilitiesActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("新增设施");
        setBackAction();

        getInitFragment();
    }


    private void getInitFragment() {
        NewFacilitiesNotFragment fragment = new NewFacilitiesNotFragment();
        // 未完成 and 已完成 as two tabs
        showTabs(new String[]{"未完成", "已完成"}, fragment, new NewFacilitiesYesFragment());
    }


}
