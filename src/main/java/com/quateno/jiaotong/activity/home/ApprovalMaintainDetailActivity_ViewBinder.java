/*
 * Makes the view binding for the approved maintenance detail activity. bind returns an Unbinder,
 * which later clears the bound fields.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApprovalMaintainDetailActivity_ViewBinder implements ViewBinder<ApprovalMaintainDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ApprovalMaintainDetailActivity target, Object source) {
    return new ApprovalMaintainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
