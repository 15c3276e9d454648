/*
 * Butter Knife entry point for AuditFailureActivity: bind returns a new
 * AuditFailureActivity_ViewBinding that fills the target's two view fields.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuditFailureActivity_ViewBinder implements ViewBinder<AuditFailureActivity> {
  @Override
  public Unbinder bind(Finder finder, AuditFailureActivity target, Object source) {
    return new AuditFailureActivity_ViewBinding<>(target, finder, source);
  }
}
