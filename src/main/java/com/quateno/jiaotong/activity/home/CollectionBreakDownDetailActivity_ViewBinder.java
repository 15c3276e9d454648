/*
 * Hooks ButterKnife up to CollectionBreakDownDetailActivity: bind creates a
 * CollectionBreakDownDetailActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionBreakDownDetailActivity_ViewBinder implements ViewBinder<CollectionBreakDownDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CollectionBreakDownDetailActivity target, Object source) {
    return new CollectionBreakDownDetailActivity_ViewBinding<>(target, finder, source);
  }
}
