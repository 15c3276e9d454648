/*
 * ButterKnife entry point for YesReadActivity: bind returns a YesReadActivity_ViewBinding, which
 * fills the activity's view fields and also serves as its Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YesReadActivity_ViewBinder implements ViewBinder<YesReadActivity> {
  @Override public Unbinder bind(Finder finder, YesReadActivity target, Object source) {
    return new YesReadActivity_ViewBinding<>(target, finder, source);
  }
}
