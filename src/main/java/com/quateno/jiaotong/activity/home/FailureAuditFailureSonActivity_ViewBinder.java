/*
 * Answers each bind request by creating the view binding for FailureAuditFailureSonActivity from
 * the given finder and source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FailureAuditFailureSonActivity_ViewBinder implements ViewBinder<FailureAuditFailureSonActivity> {
  @Override public Unbinder bind(Finder finder, FailureAuditFailureSonActivity target, Object source) {
    return new FailureAuditFailureSonActivity_ViewBinding<>(target, finder, source);
  }
}
