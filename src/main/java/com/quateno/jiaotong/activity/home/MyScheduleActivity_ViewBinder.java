/*
 * bind returns a new MyScheduleActivity_ViewBinding, which looks up the views, sets the click
 * listeners and serves as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyScheduleActivity_ViewBinder implements ViewBinder<MyScheduleActivity> {
  @Override public Unbinder bind(final Finder finder, final MyScheduleActivity target, Object source) {
    return new MyScheduleActivity_ViewBinding<>(target, finder, source);
  }
}
