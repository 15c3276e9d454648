/*
 * Butter Knife entry point for the detail activity: bind passes the target and view source to a
 * new InformationNotAuditedDetailActivity_ViewBinding, which performs the lookups.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class InformationNotAuditedDetailActivity_ViewBinder implements ViewBinder<InformationNotAuditedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, InformationNotAuditedDetailActivity target, Object source) {
    // The returned Unbinder is what later clears these bindings.
    return new InformationNotAuditedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
