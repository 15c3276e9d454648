/*
 * ButterKnife entry point for ApprovalFailureMaintanceDetailActivity: bind passes the target,
 * finder and source to ApprovalFailureMaintanceDetailActivity_ViewBinding and returns that
 * instance as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApprovalFailureMaintanceDetailActivity_ViewBinder implements ViewBinder<ApprovalFailureMaintanceDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, ApprovalFailureMaintanceDetailActivity target, Object source) {
        return new ApprovalFailureMaintanceDetailActivity_ViewBinding<>(target, finder, source);
    }
}
