/*
 * Butter Knife's entry point for this activity: bind builds the ViewBinding, which does all the
 * view lookups, and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UnReportingDetailActivity_ViewBinder
    implements ViewBinder<UnReportingDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UnReportingDetailActivity target, Object source) {
    return new UnReportingDetailActivity_ViewBinding<>(target, finder, source);
  }
}
