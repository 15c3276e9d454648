/*
 * Builds the binding object for a CheckYesDetailActivity, so its views are looked up when bind
 * runs, and the returned Unbinder releases them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckYesDetailActivity_ViewBinder implements ViewBinder<CheckYesDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckYesDetailActivity target, Object source) {
    return new CheckYesDetailActivity_ViewBinding<>(target, finder, source);
  }
}
