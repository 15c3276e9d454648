/*
 * ButterKnife binder that creates a SignCollectionActivity_ViewBinding, which finds and assigns
 * the activity's views.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignCollectionActivity_ViewBinder implements ViewBinder<SignCollectionActivity> {
  @Override public Unbinder bind(Finder finder, SignCollectionActivity target, Object source) {
    return new SignCollectionActivity_ViewBinding<>(target, finder, source);
  }
}
