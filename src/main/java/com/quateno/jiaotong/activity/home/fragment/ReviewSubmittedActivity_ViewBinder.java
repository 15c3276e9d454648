/*
 * Hands ButterKnife a factory for ReviewSubmittedActivity: bind wraps the activity and the view
 * source in a new ReviewSubmittedActivity_ViewBinding.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewSubmittedActivity_ViewBinder implements ViewBinder<ReviewSubmittedActivity> {
  @Override
  public Unbinder bind(Finder finder, ReviewSubmittedActivity target, Object source) {
    return new ReviewSubmittedActivity_ViewBinding<>(target, finder, source);
  }
}
