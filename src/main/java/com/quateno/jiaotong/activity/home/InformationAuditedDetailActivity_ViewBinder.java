/*
 * Connects ButterKnife's binder lookup to the activity: bind creates a binding that fills the
 * activity's view fields from source through finder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationAuditedDetailActivity_ViewBinder implements ViewBinder<InformationAuditedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, InformationAuditedDetailActivity target, Object source) {
    return new InformationAuditedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
