/*
 * Gives ButterKnife a binder that wraps a ColumnFragment and its view source in a
 * ColumnFragment_ViewBinding and returns it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnFragment_ViewBinder implements ViewBinder<ColumnFragment> {
  @Override public Unbinder bind(Finder finder, ColumnFragment target, Object source) {
    return new ColumnFragment_ViewBinding<>(target, finder, source);
  }
}
