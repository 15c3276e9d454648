/*
 * Builds the binding object for a CheckFaultsActivity, so its views are looked up as soon as bind
 * runs and the returned Unbinder clears them later.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckFaultsActivity_ViewBinder implements ViewBinder<CheckFaultsActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckFaultsActivity target, Object source) {
    return new CheckFaultsActivity_ViewBinding<>(target, finder, source);
  }
}
