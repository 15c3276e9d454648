/*
 * Tells ButterKnife how to attach views to a DamageLocationClientActivity: each bind call creates
 * a new DamageLocationClientActivity_ViewBinding for that target and view source.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DamageLocationClientActivity_ViewBinder implements ViewBinder<DamageLocationClientActivity> {
  @Override public Unbinder bind(Finder finder, DamageLocationClientActivity target, Object source) {
    return new DamageLocationClientActivity_ViewBinding<>(target, finder, source);
  }
}
