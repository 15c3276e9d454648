/*
 * Tells ButterKnife how to bind a FacilityDetailActivity by creating a new
 * FacilityDetailActivity_ViewBinding for each target and view source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FacilityDetailActivity_ViewBinder implements ViewBinder<FacilityDetailActivity> {
  @Override public Unbinder bind(Finder finder, FacilityDetailActivity target, Object source) {
    return new FacilityDetailActivity_ViewBinding<>(target, finder, source);
  }
}
