/*
 * Creates an AnnouncementActivity_ViewBinding for the given activity and returns it as the
 * Unbinder that later clears those views.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnouncementActivity_ViewBinder implements ViewBinder<AnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementActivity target, Object source) {
    return new AnnouncementActivity_ViewBinding<>(target, finder, source);
  }
}
