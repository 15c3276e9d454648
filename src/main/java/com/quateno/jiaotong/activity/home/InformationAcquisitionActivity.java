package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.InformationAuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.InformationNotAuditedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class InformationAcquisitionActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("采集信息待审核");
        this.setBackAction();
        getInitFragment();
    }
    private void getInitFragment() {
        String[] titles = {"待审核", "已审核"};
        List<Fragment> list = new ArrayList<>();
        list.add(new InformationNotAuditedFragment());
        list.add(new InformationAuditedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, titles));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
