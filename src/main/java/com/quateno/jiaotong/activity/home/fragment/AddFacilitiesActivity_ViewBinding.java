/*
 * Butter Knife binding that finds the required rl_executor view in source and stores it on the
 * target. unbind clears that field and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class AddFacilitiesActivity_ViewBinding<T extends AddFacilitiesActivity> implements Unbinder {
  protected T target;

  public AddFacilitiesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_executor = finder.findRequiredView(source, R.id.rl_executor, "field 'rl_executor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rl_executor = null;

    this.target = null;
  }
}
