/*
 * Entry point that ButterKnife uses for AcceptancedMaintanceDetailActivity: bind only creates the
 * matching ViewBinding, which does every lookup and later clears the fields.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptancedMaintanceDetailActivity_ViewBinder implements ViewBinder<AcceptancedMaintanceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AcceptancedMaintanceDetailActivity target, Object source) {
    return new AcceptancedMaintanceDetailActivity_ViewBinding<>(target, finder, source);
  }
}
