package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuditedMaintainDetailActivity_ViewBinder implements ViewBinder<AuditedMaintainDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AuditedMaintainDetailActivity target, Object source) {
    return new AuditedMaintainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
