/*
 * Screen for removing facilities, shown as two tabs, unfinished and finished, backed by
 * RemoveFacilitiesNotFragment and RemoveFacilitiesYesFragment and laid out with the new-facilities
 * layout.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.RemoveFacilitiesNotFragment;
import com.quateno.jiaotong.activity.home.fragment.RemoveFacilitiesYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class RemoveFacilitiesActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("移除设施");
        setBackAction();
       getInitFragment();
    }
    private  void getInitFragment(){
        RemoveFacilitiesNotFragment myFragment1 = new RemoveFacilitiesNotFragment();
        // 未完成 and 已完成 as two tabs
        showTabs(new String[]{"未完成", "已完成"}, myFragment1, new RemoveFacilitiesYesFragment());
    }
}
