package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CheckNotFragment;
import com.quateno.jiaotong.activity.home.fragment.CheckYesFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CheckOnActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("巡查列表");
        setBackAction();
        getInitFragment();
    }

    /**
     * 获取初始化Fragment
     */
    private void getInitFragment() {
        // 未整改 and 已整改 (the fragments' own names) as two tabs; this activity holds no list logic of its own.
        List<Fragment> list = new ArrayList<>();
        list.add(new CheckNotFragment());
        list.add(new CheckYesFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未整改", "已整改"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }
}
