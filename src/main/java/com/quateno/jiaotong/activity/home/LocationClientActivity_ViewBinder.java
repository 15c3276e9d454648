/*
 * Creates the LocationClientActivity binding, whose constructor looks up every view at once, and
 * returns it as the Unbinder that later nulls those fields.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationClientActivity_ViewBinder implements ViewBinder<LocationClientActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationClientActivity target, Object source) {
    return new LocationClientActivity_ViewBinding<>(target, finder, source);
  }
}
