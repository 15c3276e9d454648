/*
 * Factory that ButterKnife calls to bind a ReportAppearActivity; it returns a
 * ReportAppearActivity_ViewBinding for the given finder and source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportAppearActivity_ViewBinder implements ViewBinder<ReportAppearActivity> {
  @Override public Unbinder bind(Finder finder, ReportAppearActivity target, Object source) {
    return new ReportAppearActivity_ViewBinding<>(target, finder, source);
  }
}
