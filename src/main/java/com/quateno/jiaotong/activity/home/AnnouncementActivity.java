/*
 * Shows announcements as two swipeable tabs, unread first and read second, each a fragment held by
 * a ViewPager whose tab strip is attached to that pager.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.ReadFragment;
import com.quateno.jiaotong.activity.home.fragment.UnreadFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:公告
 */

public class AnnouncementActivity extends BaseActivity {

  @BindView(R.id.viewpager)
  ViewPager viewPager;
  @BindView(R.id.pagerTabStrip)
  PagerSlidingTabStrip pagerTabStrip;

  @Override protected void initViews() {
    ActionBar.setTitle("公告");
    setBackAction();
    getInitFragment();
  }

  @Override protected int setContentViewId() {
    return R.layout.activity_announcement;
  }

  private void getInitFragment() {
    // The titles are listed in the same order in which the fragments are added below: unread
    // first, read second.
    String[] sName = new String[] { "未读", "已读" };

    List<Fragment> fragments = new ArrayList<>();

    UnreadFragment unreadFragment = new UnreadFragment();
    // Both fragments are given a null argument bundle.
    Bundle abundle = null;
    unreadFragment.setArguments(abundle);
    fragments.add(unreadFragment);

    ReadFragment readFragment = new ReadFragment();
    Bundle bbundle = null;
    readFragment.setArguments(bbundle);
    fragments.add(readFragment);


    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, sName);
    viewPager.setAdapter(fragmentAdapter);
    // ViewPager treats a limit below 1 as its default of 1, so the neighbouring page is still kept
    // in memory.
    viewPager.setOffscreenPageLimit(0);
    // The tab strip is attached only after the pager has its adapter.
    pagerTabStrip.setViewPager(viewPager);
  }
}
