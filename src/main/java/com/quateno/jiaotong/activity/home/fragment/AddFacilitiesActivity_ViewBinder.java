/*
 * Butter Knife view binder: bind creates an AddFacilitiesActivity_ViewBinding for the target and
 * source and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFacilitiesActivity_ViewBinder implements ViewBinder<AddFacilitiesActivity> {
  @Override
  public Unbinder bind(Finder finder, AddFacilitiesActivity target, Object source) {
    return new AddFacilitiesActivity_ViewBinding<>(target, finder, source);
  }
}
