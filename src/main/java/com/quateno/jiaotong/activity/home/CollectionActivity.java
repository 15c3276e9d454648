package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CollectionNotFragmentTest;
import com.quateno.jiaotong.activity.home.fragment.CollectionYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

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
        List<Fragment> list = new ArrayList<>();
        list.add(collectionNotFragment);
        list.add(new CollectionYesFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未完成", "已完成"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);

    }

}
