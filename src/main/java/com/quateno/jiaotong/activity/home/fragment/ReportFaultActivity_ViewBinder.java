/*
 * Butter Knife binder for ReportFaultActivity: bind returns a ReportFaultActivity_ViewBinding that
 * fills its @BindView fields from the source.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportFaultActivity_ViewBinder implements ViewBinder<ReportFaultActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportFaultActivity target, Object source) {
    return new ReportFaultActivity_ViewBinding<>(target, finder, source);
  }
}
