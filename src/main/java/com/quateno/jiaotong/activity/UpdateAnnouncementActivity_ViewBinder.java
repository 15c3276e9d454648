/*
 * ButterKnife binder that returns a new UpdateAnnouncementActivity_ViewBinding for the given
 * activity, passing on the finder and source object.
 */
package com.quateno.jiaotong.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateAnnouncementActivity_ViewBinder implements ViewBinder<UpdateAnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateAnnouncementActivity target, Object source) {
    return new UpdateAnnouncementActivity_ViewBinding<>(target, finder, source);
  }
}
