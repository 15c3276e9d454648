/*
 * Butter Knife entry point for the patrol detail activity: bind passes the target and view source
 * to a new InspectionSupervisionDetailActivity_ViewBinding.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class InspectionSupervisionDetailActivity_ViewBinder implements ViewBinder<InspectionSupervisionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, InspectionSupervisionDetailActivity target, Object source) {
    return new InspectionSupervisionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
