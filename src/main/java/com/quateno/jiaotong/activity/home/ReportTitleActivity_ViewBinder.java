/*
 * Factory that ButterKnife calls to bind a ReportTitleActivity; it returns a
 * ReportTitleActivity_ViewBinding for the given finder and source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportTitleActivity_ViewBinder implements ViewBinder<ReportTitleActivity> {
  @Override public Unbinder bind(Finder finder, ReportTitleActivity target, Object source) {
    return new ReportTitleActivity_ViewBinding<>(target, finder, source);
  }
}
