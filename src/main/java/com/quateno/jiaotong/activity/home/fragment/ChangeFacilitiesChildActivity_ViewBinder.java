/*
 * Creates the ButterKnife binding for ChangeFacilitiesChildActivity: bind passes the target,
 * finder and source straight to a new ChangeFacilitiesChildActivity_ViewBinding and returns it as
 * the Unbinder.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeFacilitiesChildActivity_ViewBinder implements ViewBinder<ChangeFacilitiesChildActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeFacilitiesChildActivity target, Object source) {
    return new ChangeFacilitiesChildActivity_ViewBinding<>(target, finder, source);
  }
}
