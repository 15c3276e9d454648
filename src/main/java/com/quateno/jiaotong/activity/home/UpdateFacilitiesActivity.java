package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilitiesNotFragment;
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
        UpdateFacilitiesNotFragment fragment = new UpdateFacilitiesNotFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_all, fragment)
                .commit();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
}
