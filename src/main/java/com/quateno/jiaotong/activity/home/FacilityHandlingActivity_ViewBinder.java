/*
 * Entry point ButterKnife uses to bind FacilityHandlingActivity: bind passes target, finder and
 * source to a new FacilityHandlingActivity_ViewBinding, which does the lookups.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FacilityHandlingActivity_ViewBinder implements ViewBinder<FacilityHandlingActivity> {
  @Override public Unbinder bind(Finder finder, FacilityHandlingActivity target, Object source) {
    return new FacilityHandlingActivity_ViewBinding<>(target, finder, source);
  }
}
