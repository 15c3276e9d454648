/*
 * Builds a two-tab pager for items that failed audit. The first tab shows
 * FailureAuditFailureFragment and the second shows NotAuditedFragment. The second is given an
 * argument marking this screen as the entry point, while the first gets no arguments.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.FailureAuditFailureFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

//审核失败

public class ManagerAuditFailActivity extends BaseActivity {
    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("审核失败列表");
        setBackAction();
        getInitFragment();
    }

    //得到初始化的Fragment
    private void getInitFragment() {
        // Titles are matched to fragments by index, so a new page needs its title at the same
        // position as its fragment in list.
        String[] titles = {"故障审核失败", "任务审核失败"};
        List<Fragment> list = new ArrayList<Fragment>();
        FailureAuditFailureFragment failureFragment = new FailureAuditFailureFragment();
        NotAuditedFragment notAuditedFragment = new NotAuditedFragment();

        Bundle bundle = new Bundle();
        // The "入口" key carries the value "审核失败". It is the only argument passed to
        // NotAuditedFragment here.
        bundle.putString("入口","审核失败");
        notAuditedFragment.setArguments(bundle);

        list.add(failureFragment);
        list.add(notAuditedFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // Attached after setAdapter, so the strip is built from the two pages already in the
        // pager.
        pagerTabStrip.setViewPager(viewPager);
    }
}
