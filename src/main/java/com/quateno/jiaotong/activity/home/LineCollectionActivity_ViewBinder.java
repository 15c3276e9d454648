/*
 * Creates the LineCollectionActivity binding, whose constructor performs every view lookup at
 * once, and returns it as the Unbinder that later clears them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LineCollectionActivity_ViewBinder implements ViewBinder<LineCollectionActivity> {
  @Override
  public Unbinder bind(Finder finder, LineCollectionActivity target, Object source) {
    return new LineCollectionActivity_ViewBinding<>(target, finder, source);
  }
}
