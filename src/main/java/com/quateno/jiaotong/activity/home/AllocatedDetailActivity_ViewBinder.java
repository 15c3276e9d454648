/*
 * Butter Knife binder for AllocatedDetailActivity: bind wraps the activity, finder and source in a
 * new AllocatedDetailActivity_ViewBinding and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllocatedDetailActivity_ViewBinder implements ViewBinder<AllocatedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AllocatedDetailActivity target, Object source) {
    return new AllocatedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
