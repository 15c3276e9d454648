/*
 * Creates the view binding for a NotApprovalMaintainDetail2Activity. Each bind call returns a new
 * binding, which does every lookup immediately and serves as the Unbinder that releases them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotApprovalMaintainDetail2Activity_ViewBinder implements ViewBinder<NotApprovalMaintainDetail2Activity> {
  @Override
  public Unbinder bind(Finder finder, NotApprovalMaintainDetail2Activity target, Object source) {
    return new NotApprovalMaintainDetail2Activity_ViewBinding<>(target, finder, source);
  }
}
