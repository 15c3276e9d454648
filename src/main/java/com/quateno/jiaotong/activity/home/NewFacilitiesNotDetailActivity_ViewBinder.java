/*
 * Lets ButterKnife bind NewFacilitiesNotDetailActivity by passing the finder, activity and view
 * source to a new NewFacilitiesNotDetailActivity_ViewBinding.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFacilitiesNotDetailActivity_ViewBinder implements ViewBinder<NewFacilitiesNotDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewFacilitiesNotDetailActivity target, Object source) {
    return new NewFacilitiesNotDetailActivity_ViewBinding<>(target, finder, source);
  }
}
