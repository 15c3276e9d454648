package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CheckNotFragment;
import com.quateno.jiaotong.activity.home.fragment.CheckYesFragment;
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
        // 未整改 and 已整改 (the fragments' own names) as two tabs; this activity holds no list logic of its own.
        CheckNotFragment fragment = new CheckNotFragment();
        showTabs(new String[]{"未整改", "已整改"}, fragment, new CheckYesFragment());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }
}
