/*
 * Ties SubmitFaultActivity to its binding: bind creates a SubmitFaultActivity_ViewBinding, which
 * looks up the views and is returned as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitFaultActivity_ViewBinder implements ViewBinder<SubmitFaultActivity> {
  @Override public Unbinder bind(Finder finder, SubmitFaultActivity target, Object source) {
    return new SubmitFaultActivity_ViewBinding<>(target, finder, source);
  }
}
