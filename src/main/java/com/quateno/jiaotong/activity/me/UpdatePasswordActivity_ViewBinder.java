/*
 * Gives ButterKnife a factory that builds an UpdatePasswordActivity_ViewBinding for a given
 * target, finder and source, returned as its Unbinder.
 */
package com.quateno.jiaotong.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePasswordActivity_ViewBinder implements ViewBinder<UpdatePasswordActivity> {
  @Override public Unbinder bind(Finder finder, UpdatePasswordActivity target, Object source) {
    return new UpdatePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
