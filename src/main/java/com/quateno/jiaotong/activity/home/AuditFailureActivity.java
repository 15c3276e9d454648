/*
 * Shows a tab strip over a ViewPager holding four fragment pages. The pages come from
 * AddNewFacilityFragment, UpdateFacilityFragment, RemoveFacilityFragment and
 * MaintenanceFaultFragment, in that order. initViews sets the title and back action, then
 * getInitFragment builds the pages and their titles, hands them to a FragmentAdapter, and links
 * the tab strip to the pager.
 */
package com.quateno.jiaotong.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AddNewFacilityFragment;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceFaultFragment;
import com.quateno.jiaotong.activity.home.fragment.RemoveFacilityFragment;
import com.quateno.jiaotong.activity.home.fragment.UpdateFacilityFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施维护验收失败列表
 */

public class AuditFailureActivity extends BaseActivity {
    /**
     * The tab strip shows one tab per pager page, using the titles given to the adapter.
     */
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
        ActionBar.setTitle("\u9a8c\u6536\u5931\u8d25\u5217\u8868");
        setBackAction();
        getInitFragment();

    }

    /**
     * Title i labels fragment i, so the titles array and the fragment list must keep the same
     * order and length.
     */
    private void getInitFragment() {
        String[] titles = {"\u65b0\u589e\u8bbe\u65bd", "\u66f4\u6362\u8bbe\u65bd", "\u64a4\u9500\u8bbe\u65bd",
                "\u7ef4\u4fee\u6545\u969c"};
        List<Fragment> fragmentsList = new ArrayList<>();
        AddNewFacilityFragment addNewFacilityFragment = new AddNewFacilityFragment();
        UpdateFacilityFragment updateFacilityFragment = new UpdateFacilityFragment();
        RemoveFacilityFragment removeFacilityFragment = new RemoveFacilityFragment();
        MaintenanceFaultFragment maintenanceFaultFragment = new MaintenanceFaultFragment();
        fragmentsList.add(addNewFacilityFragment);
        fragmentsList.add(updateFacilityFragment);
        fragmentsList.add(removeFacilityFragment);
        fragmentsList.add(maintenanceFaultFragment);
        // The adapter gets the support fragment manager, the four pages and their titles.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentsList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // With four pages and a limit of 4, pages on either side are kept alive, so no page is
        // destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);//预加载
        // Linked after setAdapter so the strip reads an adapter that already holds its pages and
        // titles.
        pagerTabStrip.setViewPager(viewPager);
    }
}
