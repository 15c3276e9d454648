/*
 * Butter Knife entry point for NotApprovalDetailActivity: bind passes target, finder and source to
 * a new NotApprovalDetailActivity_ViewBinding and returns it as that target's Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("UnusedDeclaration")
public final class NotApprovalDetailActivity_ViewBinder implements ViewBinder<NotApprovalDetailActivity> {
    @Override public Unbinder bind(Finder finder, final NotApprovalDetailActivity target,
        Object source) {
      return new NotApprovalDetailActivity_ViewBinding<>(target, finder, source);
    }
}
