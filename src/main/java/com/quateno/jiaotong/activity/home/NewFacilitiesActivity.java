package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.NewFacilitiesNotFragment;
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
        getSupportFragmentManager().beginTransaction().add(R.id.fl_all,fragment).commit();
    }


}
