/*
 * Butter Knife entry point for ApprovaledDetailActivity: bind passes target, finder and source to
 * a new ApprovaledDetailActivity_ViewBinding and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApprovaledDetailActivity_ViewBinder implements ViewBinder<ApprovaledDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ApprovaledDetailActivity target, Object source) {
    return new ApprovaledDetailActivity_ViewBinding<>(target, finder, source);
  }
}
