/*
 * Shows a facility-replacement screen with two tabs, one for unfinished and one for finished work,
 * each backed by its own fragment. initViews sets the title and back action and then passes both
 * fragments and their labels to the base class's showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilitiesNotFragment;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilitiesYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class UpdateFacilitiesActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("更换设施");
        setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        // This fragment goes first, so it sits under the first label.
        UpdateFacilitiesNotFragment fragment = new UpdateFacilitiesNotFragment();
        // 未完成 and 已完成 as two tabs
        showTabs(new String[]{"未完成", "已完成"}, fragment, new UpdateFacilitiesYesFragment());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
}
