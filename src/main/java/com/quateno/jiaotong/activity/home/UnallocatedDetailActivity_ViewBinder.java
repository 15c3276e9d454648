/*
 * Butter Knife's entry point for UnallocatedDetailActivity: bind creates the ViewBinding, which
 * assigns the views, and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UnallocatedDetailActivity_ViewBinder implements ViewBinder<UnallocatedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UnallocatedDetailActivity target, Object source) {
    return new UnallocatedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
