/*
 * Butter Knife binder: each bind call creates a new SignChartViewActivity_ViewBinding, which looks
 * up and assigns the activity's view fields.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignChartViewActivity_ViewBinder implements ViewBinder<SignChartViewActivity> {
  @Override
  public Unbinder bind(Finder finder, SignChartViewActivity target, Object source) {
    return new SignChartViewActivity_ViewBinding<>(target, finder, source);
  }
}
