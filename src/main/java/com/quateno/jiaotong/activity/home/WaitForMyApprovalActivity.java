package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.NotApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.YesApprovalFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 *待我审批
 */
public class WaitForMyApprovalActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("待我审批");
        setBackAction();
        getInitFragment();
    }

    private void getInitFragment() {
        NotApprovalFragment fragment = new NotApprovalFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        list.add(new YesApprovalFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list, new String[]{"未审批", "已审批"}));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }
}
