/*
 * ButterKnife calls bind to attach views to an ApprovalFailureDetailActivity; it creates the
 * matching _ViewBinding, whose constructor does the lookups, and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApprovalFailureDetailActivity_ViewBinder implements ViewBinder<ApprovalFailureDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, ApprovalFailureDetailActivity target, Object source) {
        return new ApprovalFailureDetailActivity_ViewBinding<>(target, finder, source);
    }
}
