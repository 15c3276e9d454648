/*
 * Binds the six views of SubmitFacilityActivity's layout to its fields and clears them again: the
 * constructor looks each view up by id in source and writes it into target, and unbind nulls those
 * fields and drops target, so an instance can be unbound only once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class SubmitFacilityActivity_ViewBinding<T extends SubmitFacilityActivity> implements Unbinder {
  protected T target;

  public SubmitFacilityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required one, and the quoted field name labels the library's error if the
    // view is missing or of another type.
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.paizhao_ImageView = finder.findRequiredViewAsType(source, R.id.paizhao_ImageView, "field 'paizhao_ImageView'", ImageView.class);
    target.finish_facility = finder.findRequiredViewAsType(source, R.id.finish_facility, "field 'finish_facility'", TextView.class);
    target.maintenance_status = finder.findRequiredViewAsType(source, R.id.maintenance_status, "field 'maintenance_status'", EditText.class);
    target.zhenmianTextView = finder.findRequiredViewAsType(source, R.id.zhenmianTextView, "field 'zhenmianTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.company = null;
    target.people = null;
    target.paizhao_ImageView = null;
    target.finish_facility = null;
    target.maintenance_status = null;
    target.zhenmianTextView = null;

    this.target = null;
  }
}
