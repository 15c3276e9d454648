/*
 * Builds the binding object for a CheckNoDetailActivity, so its views are looked up when bind
 * runs, and the returned Unbinder clears them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckNoDetailActivity_ViewBinder implements ViewBinder<CheckNoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckNoDetailActivity target, Object source) {
    return new CheckNoDetailActivity_ViewBinding<>(target, finder, source);
  }
}
