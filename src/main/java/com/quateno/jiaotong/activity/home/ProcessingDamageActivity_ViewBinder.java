/*
 * Creates the binding that assigns ProcessingDamageActivity's view fields from the source and
 * returns it as the Unbinder that clears them.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProcessingDamageActivity_ViewBinder implements ViewBinder<ProcessingDamageActivity> {
  @Override public Unbinder bind(Finder finder, ProcessingDamageActivity target, Object source) {
    return new ProcessingDamageActivity_ViewBinding<>(target, finder, source);
  }
}
