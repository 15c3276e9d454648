package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilitiesNotFragment;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilitiesYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class UpdateFacilitiesActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("更换设施");
        setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        UpdateFacilitiesNotFragment fragment = new UpdateFacilitiesNotFragment();
        // 未完成 and 已完成 as two tabs
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        list.add(new UpdateFacilitiesYesFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未完成", "已完成"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities;
    }
}
