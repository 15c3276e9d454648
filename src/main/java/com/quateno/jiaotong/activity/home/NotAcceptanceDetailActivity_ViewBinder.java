/*
 * Butter Knife entry point for NotAcceptanceDetailActivity: bind creates a
 * NotAcceptanceDetailActivity_ViewBinding, which finds the views immediately, and returns it as
 * the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("UnusedDeclaration")
public final class NotAcceptanceDetailActivity_ViewBinder implements ViewBinder<NotAcceptanceDetailActivity> {
    @Override public Unbinder bind(Finder finder, final NotAcceptanceDetailActivity target,
        Object source) {
      return new NotAcceptanceDetailActivity_ViewBinding<>(target, finder, source);
    }
}
