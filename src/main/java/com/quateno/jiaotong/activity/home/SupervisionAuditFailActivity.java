package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.FailureAuditFailureFragment;
import com.quateno.jiaotong.activity.home.fragment.MissionAuditFailureFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SupervisionAuditFailActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障审核失败");
        setBackAction();
        getInitFragment();
    }
    //初始化fragment
    private void getInitFragment() {
          List<Fragment> list = new ArrayList<Fragment>();
          list.add(new FailureAuditFailureFragment());
          list.add(new MissionAuditFailureFragment());
          ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
          viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"故障审核失败", "任务审核失败"}));
          ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }
}
