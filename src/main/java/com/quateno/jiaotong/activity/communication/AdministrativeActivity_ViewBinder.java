/*
 * Creates the AdministrativeActivity_ViewBinding for the target, returning it as the Unbinder that
 * later releases those views.
 */
package com.quateno.jiaotong.activity.communication;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdministrativeActivity_ViewBinder implements ViewBinder<AdministrativeActivity> {
  @Override
  public Unbinder bind(Finder finder, AdministrativeActivity target, Object source) {
    return new AdministrativeActivity_ViewBinding<>(target, finder, source);
  }
}
