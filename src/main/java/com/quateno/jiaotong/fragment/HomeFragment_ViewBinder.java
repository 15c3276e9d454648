/*
 * Supplies the binding for a HomeFragment: bind creates a HomeFragment_ViewBinding whose unbind
 * undoes it.
 */
package com.quateno.jiaotong.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
