package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AllocatedFragment;
import com.quateno.jiaotong.activity.home.fragment.UnallocatedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TaskProcessingActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_task_processing;
    }
    @Override
    protected void initViews() {
        ActionBar.setTitle("分配任务");
        setBackAction();
        getInitFragment();
    }
    private void getInitFragment() {
        UnallocatedFragment unallocatedFragment = new UnallocatedFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(unallocatedFragment);
        list.add(new AllocatedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未分配", "已分配"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }
}
