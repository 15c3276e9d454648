package com.quateno.jiaotong.activity.home;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

public class CheckActivity_ViewBinding<T extends CheckActivity> implements Unbinder {
  protected T target;

  public CheckActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pagerTabStrip = finder.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerTabStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}
