/*
 * Assigns the six view fields of a CheckNoDetailActivity by resource id from source and sets them
 * to null on unbind. Each lookup throws if its id is absent or the view has the wrong type, and
 * the quoted field name is part of the message. A second unbind throws, because the first one
 * clears the target reference at its end.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class CheckNoDetailActivity_ViewBinding<T extends CheckNoDetailActivity> implements Unbinder {
  protected T target;

  public CheckNoDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.record_time = finder.findRequiredViewAsType(source, R.id.record_time, "field 'record_time'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.check_road = finder.findRequiredViewAsType(source, R.id.check_road, "field 'check_road'", TextView.class);
    target.check_content = finder.findRequiredViewAsType(source, R.id.check_content, "field 'check_content'", TextView.class);
    target.mileage = finder.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check on the local copy makes a repeated unbind fail with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.record_time = null;
    target.people = null;
    target.check_road = null;
    target.check_content = null;
    target.mileage = null;

    this.target = null;
  }
}
