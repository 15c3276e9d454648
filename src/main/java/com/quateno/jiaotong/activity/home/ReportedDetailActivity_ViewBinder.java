/*
 * Gives ButterKnife the binder for ReportedDetailActivity; bind creates a
 * ReportedDetailActivity_ViewBinding, which performs every view lookup and is returned as the
 * Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportedDetailActivity_ViewBinder implements ViewBinder<ReportedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportedDetailActivity target, Object source) {
    return new ReportedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
