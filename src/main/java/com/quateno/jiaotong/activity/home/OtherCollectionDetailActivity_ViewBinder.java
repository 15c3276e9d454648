/*
 * Creates the binding object that fills the activity's view fields from the given source and
 * returns it as the Unbinder that clears them later.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherCollectionDetailActivity_ViewBinder implements ViewBinder<OtherCollectionDetailActivity> {
  @Override public Unbinder bind(Finder finder, OtherCollectionDetailActivity target, Object source) {
    return new OtherCollectionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
