package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceNotFragment;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceFaultActivity extends BaseActivity {


    @Override
    protected void initViews() {
        ActionBar.setTitle("我的任务");
        setBackAction();
        getInitFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }



    private void getInitFragment(){
        MaintenanceNotFragment fragment = new MaintenanceNotFragment();
        // 未完成 and 已完成 (the fragments' own names) as two tabs
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        list.add(new MaintenanceYesFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未完成", "已完成"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }
}
