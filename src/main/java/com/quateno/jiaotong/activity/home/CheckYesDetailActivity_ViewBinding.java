/*
 * Assigns the six view fields of a CheckYesDetailActivity by resource id from source and sets them
 * to null on unbind. Each lookup throws if its id is missing or the view has the wrong type, and
 * the message names the field. unbind works once only, because it clears target at the end.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class CheckYesDetailActivity_ViewBinding<T extends CheckYesDetailActivity> implements Unbinder {
  protected T target;

  public CheckYesDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.check_road = finder.findRequiredViewAsType(source, R.id.check_road, "field 'check_road'", TextView.class);
    target.check_content = finder.findRequiredViewAsType(source, R.id.check_content, "field 'check_content'", TextView.class);
    target.start_check = finder.findRequiredViewAsType(source, R.id.start_check, "field 'start_check'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first makes a repeated unbind throw rather than proceed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.date = null;
    target.people = null;
    target.check_road = null;
    target.check_content = null;
    target.start_check = null;

    this.target = null;
  }
}
