/*
 * Lets the view-binding library bind this activity: bind wraps target, finder and source in
 * NotAuditedDetailActivity_ViewBinding, returned as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotAuditedDetailActivity_ViewBinder implements ViewBinder<NotAuditedDetailActivity> {
  @Override public Unbinder bind(Finder finder, NotAuditedDetailActivity target, Object source) {
    return new NotAuditedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
