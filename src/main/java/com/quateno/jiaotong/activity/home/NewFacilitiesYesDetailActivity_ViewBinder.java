/*
 * Butter Knife entry point for NewFacilitiesYesDetailActivity: bind builds a
 * NewFacilitiesYesDetailActivity_ViewBinding, which looks up every view at once, and returns it as
 * the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("UnusedDeclaration")
public final class NewFacilitiesYesDetailActivity_ViewBinder implements ViewBinder<NewFacilitiesYesDetailActivity> {
    @Override public Unbinder bind(Finder finder, final NewFacilitiesYesDetailActivity target,
        Object source) {
      return new NewFacilitiesYesDetailActivity_ViewBinding<>(target, finder, source);
    }
}
