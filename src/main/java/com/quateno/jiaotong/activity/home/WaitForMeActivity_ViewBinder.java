/*
 * ButterKnife entry point for WaitForMeActivity: bind creates a WaitForMeActivity_ViewBinding over
 * source and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitForMeActivity_ViewBinder implements ViewBinder<WaitForMeActivity> {
  @Override public Unbinder bind(Finder finder, WaitForMeActivity target, Object source) {
    return new WaitForMeActivity_ViewBinding<>(target, finder, source);
  }
}
