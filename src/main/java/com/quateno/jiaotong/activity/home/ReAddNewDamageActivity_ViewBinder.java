/*
 * Butter Knife binder for ReAddNewDamageActivity; bind just returns a new
 * ReAddNewDamageActivity_ViewBinding that fills the activity's view fields from source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReAddNewDamageActivity_ViewBinder implements ViewBinder<ReAddNewDamageActivity> {
  @Override public Unbinder bind(Finder finder, ReAddNewDamageActivity target, Object source) {
    return new ReAddNewDamageActivity_ViewBinding<>(target, finder, source);
  }
}
