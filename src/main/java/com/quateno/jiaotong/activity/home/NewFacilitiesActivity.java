package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.NewFacilitiesNotFragment;
import com.quateno.jiaotong.activity.home.fragment.NewFacilitiesYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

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
        // 未完成 and 已完成 as two tabs
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        list.add(new NewFacilitiesYesFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未完成", "已完成"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }


}
