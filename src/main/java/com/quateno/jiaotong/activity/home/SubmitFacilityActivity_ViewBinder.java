/*
 * ButterKnife binder that builds a SubmitFacilityActivity_ViewBinding to find and assign that
 * activity's views.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitFacilityActivity_ViewBinder implements ViewBinder<SubmitFacilityActivity> {
  @Override public Unbinder bind(Finder finder, SubmitFacilityActivity target, Object source) {
    return new SubmitFacilityActivity_ViewBinding<>(target, finder, source);
  }
}
