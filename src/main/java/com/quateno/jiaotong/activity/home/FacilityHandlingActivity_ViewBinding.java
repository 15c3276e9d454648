/*
 * Binds and releases the six views of FacilityHandlingActivity. The constructor looks each one up
 * by id in the source and stores it in the matching field of the activity. unbind nulls those
 * fields once, so the activity stops holding the views.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class FacilityHandlingActivity_ViewBinding<T extends FacilityHandlingActivity> implements Unbinder {
  protected T target;

  public FacilityHandlingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id makes the lookup fail, with the field name in the error. The three menu entries
    // stay plain Views, while the counters must be TextViews.
    target.add_facility = finder.findRequiredView(source, R.id.add_facility, "field 'add_facility'");
    target.update_facility = finder.findRequiredView(source, R.id.update_facility, "field 'update_facility'");
    target.delete_facility = finder.findRequiredView(source, R.id.delete_facility, "field 'delete_facility'");
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_facility = null;
    target.update_facility = null;
    target.delete_facility = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    this.target = null;
  }
}
