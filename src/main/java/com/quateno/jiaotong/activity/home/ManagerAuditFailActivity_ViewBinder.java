/*
 * Binder that ButterKnife calls for a ManagerAuditFailActivity. It creates the matching
 * ViewBinding, which fills the fields and is returned as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerAuditFailActivity_ViewBinder implements ViewBinder<ManagerAuditFailActivity> {
  @Override
  public Unbinder bind(Finder finder, ManagerAuditFailActivity target, Object source) {
    return new ManagerAuditFailActivity_ViewBinding<>(target, finder, source);
  }
}
