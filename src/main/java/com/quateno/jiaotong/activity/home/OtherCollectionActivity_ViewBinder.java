/*
 * Butter Knife binder for OtherCollectionActivity: bind passes the target, finder and source to a
 * new OtherCollectionActivity_ViewBinding, which does every lookup.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherCollectionActivity_ViewBinder implements ViewBinder<OtherCollectionActivity> {
  @Override public Unbinder bind(Finder finder, OtherCollectionActivity target, Object source) {
    return new OtherCollectionActivity_ViewBinding<>(target, finder, source);
  }
}
