package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AuditingActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("待我审核");
        setBackAction();
        getInitFragment();
    }

    //获取fragment
    private void getInitFragment() {
        NotAuditedFragment fragment = new NotAuditedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("入口", "待我审核");
        fragment.setArguments(bundle);
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        list.add(new AuditedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未审核", "已审核"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }

}
