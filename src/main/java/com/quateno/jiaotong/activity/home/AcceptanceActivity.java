package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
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

        getSupportFragmentManager().beginTransaction().add(R.id.fl_all, notAcceptanceFragment).commit();

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }

}
