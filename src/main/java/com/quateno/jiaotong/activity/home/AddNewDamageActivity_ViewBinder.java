/*
 * Entry point that ButterKnife uses for AddNewDamageActivity: bind just creates the matching
 * ViewBinding, which performs the lookups and clearing.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddNewDamageActivity_ViewBinder implements ViewBinder<AddNewDamageActivity> {
  @Override
  public Unbinder bind(Finder finder, AddNewDamageActivity target, Object source) {
    return new AddNewDamageActivity_ViewBinding<>(target, finder, source);
  }
}
