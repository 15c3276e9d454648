/*
 * Connects ButterKnife to the acceptance detail activity. bind creates the binding, whose
 * constructor performs the view lookups, and returns it so the caller can clear them later.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptanceMaintainDetailActivity_ViewBinder implements ViewBinder<AcceptanceMaintainDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AcceptanceMaintainDetailActivity target, Object source) {
    return new AcceptanceMaintainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
