/*
 * Lets ButterKnife bind FacilityLocationClientActivity: bind passes target, finder and source to a
 * new FacilityLocationClientActivity_ViewBinding, which performs all the view lookups.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FacilityLocationClientActivity_ViewBinder implements ViewBinder<FacilityLocationClientActivity> {
  @Override public Unbinder bind(Finder finder, FacilityLocationClientActivity target, Object source) {
    return new FacilityLocationClientActivity_ViewBinding<>(target, finder, source);
  }
}
