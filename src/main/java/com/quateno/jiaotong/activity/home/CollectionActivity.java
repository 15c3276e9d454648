package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CollectionNotFragmentTest;
import com.quateno.jiaotong.activity.home.fragment.CollectionYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class CollectionActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("我的任务");
        setBackAction();
        getInitFragment();
    }

    /**
     * The open tasks and the audited collections as two tabs, with no arguments; it must run only
     * once per activity creation.
     */
    private void getInitFragment() {
        CollectionNotFragmentTest collectionNotFragment = new CollectionNotFragmentTest();
        collectionNotFragment.setArguments(null);
        showTabs(new String[]{"未完成", "已完成"}, collectionNotFragment, new CollectionYesFragment());

    }

}
