package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.ReportedFragment;
import com.quateno.jiaotong.activity.home.fragment.UnReportingFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FaultReportingActivity extends BaseActivity {
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障上报审核");
        this.setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        String[] titles = {"未审核", "已审核"};
        List<Fragment> list = new ArrayList<>();
        list.add(new UnReportingFragment());
        list.add(new ReportedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, titles));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
