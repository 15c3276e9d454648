/*
 * Creates the AnnouncementEditActivity_ViewBinding that fills the edit screen's fields and returns
 * it as the Unbinder used to clear them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnouncementEditActivity_ViewBinder implements ViewBinder<AnnouncementEditActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementEditActivity target, Object source) {
    return new AnnouncementEditActivity_ViewBinding<>(target, finder, source);
  }
}
