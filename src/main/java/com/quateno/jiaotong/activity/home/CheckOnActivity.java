package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CheckNotFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class CheckOnActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("巡查列表");
        setBackAction();
        getInitFragment();
    }

    /**
     * 获取初始化Fragment
     */
    private void getInitFragment() {
        // CheckNotFragment fills container R.id.fl_all; this activity holds no list logic of its
        // own.
        CheckNotFragment fragment = new CheckNotFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_all, fragment)
                .commit();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }
}
