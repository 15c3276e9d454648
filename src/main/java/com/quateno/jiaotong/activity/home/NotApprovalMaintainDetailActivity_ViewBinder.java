/*
 * Connects the binding support to the approval detail screen: bind wraps the target activity, the
 * finder and the view source in a new NotApprovalMaintainDetailActivity_ViewBinding, which looks
 * up the views at once and is returned as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotApprovalMaintainDetailActivity_ViewBinder implements ViewBinder<com.quateno.jiaotong.activity.home.NotApprovalMaintainDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.quateno.jiaotong.activity.home.NotApprovalMaintainDetailActivity target,
      Object source) {
    return new NotApprovalMaintainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
