/*
 * Looks up six views by id in the given source and writes them into DamageLocationClientActivity's
 * fields; unbind clears the same fields again. The target is kept so that unbind can be called
 * only once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class DamageLocationClientActivity_ViewBinding<T extends DamageLocationClientActivity> implements Unbinder {
  protected T target;

  public DamageLocationClientActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or the view is of the wrong class, so the layout must contain all six ids.
    target.current_location = finder.findRequiredViewAsType(source, R.id.current_location, "field 'current_location'", TextView.class);
    target.iv_route = finder.findRequiredViewAsType(source, R.id.iv_route, "field 'iv_route'", ImageView.class);
    target.layout_current_location = finder.findRequiredViewAsType(source, R.id.layout_current_location, "field 'layout_current_location'", LinearLayout.class);
    target.start_navigation = finder.findRequiredViewAsType(source, R.id.start_navigation, "field 'start_navigation'", TextView.class);
    target.patrol_immediately = finder.findRequiredViewAsType(source, R.id.patrol_immediately, "field 'patrol_immediately'", TextView.class);
    target.start_time = finder.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.current_location = null;
    target.iv_route = null;
    target.layout_current_location = null;
    target.start_navigation = null;
    target.patrol_immediately = null;
    target.start_time = null;

    // Dropping the reference lets the activity be collected and marks the binding as used up.
    this.target = null;
  }
}
