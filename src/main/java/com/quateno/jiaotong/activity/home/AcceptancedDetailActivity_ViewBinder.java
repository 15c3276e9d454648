/*
 * Butter Knife entry point for AcceptancedDetailActivity: bind builds the binding that fills its
 * views and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptancedDetailActivity_ViewBinder implements ViewBinder<AcceptancedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AcceptancedDetailActivity target, Object source) {
    return new AcceptancedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
