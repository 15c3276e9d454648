package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CollectionBreakDownFragment;
import com.quateno.jiaotong.activity.home.fragment.CollectionSectionFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CheckActivity extends BaseActivity {

    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void initViews() {
        ActionBar.setTitle("审核失败列表");
        setBackAction();
        getInitFragment();
    }

    //获取fragment
    private void getInitFragment() {
        String[] titles = new String[]{"采集路段", "故障上报"};
        List<Fragment> list = new ArrayList<>();
        CollectionSectionFragment collectionSectionFragment = new CollectionSectionFragment();
        collectionSectionFragment.setArguments(null);
        list.add(collectionSectionFragment);
        CollectionBreakDownFragment collectionBreakDownFragment = new CollectionBreakDownFragment();
        collectionBreakDownFragment.setArguments(null);
        list.add(collectionBreakDownFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        pagerTabStrip.setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check;
    }

}
