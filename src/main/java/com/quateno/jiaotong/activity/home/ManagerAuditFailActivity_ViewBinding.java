/*
 * Binds the pagerTabStrip and viewpager views into the activity's fields when constructed.
 * findRequiredViewAsType fails if either id is absent or has the wrong type. unbind clears both
 * fields and the target.
 */
package com.quateno.jiaotong.activity.home;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

public class ManagerAuditFailActivity_ViewBinding<T extends ManagerAuditFailActivity> implements Unbinder {
  protected T target;

  public ManagerAuditFailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pagerTabStrip = finder.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerTabStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}
