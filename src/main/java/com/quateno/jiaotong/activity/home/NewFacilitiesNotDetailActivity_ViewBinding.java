/*
 * Binds the views of NewFacilitiesNotDetailActivity for ButterKnife and releases them later. The
 * constructor looks up each layout id in the given source and writes the typed view straight into
 * the activity's fields, so those fields cannot be private. unbind nulls the same twelve fields
 * and then its own target. Binding must therefore come before unbind, and unbind may run only
 * once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class NewFacilitiesNotDetailActivity_ViewBinding<T extends NewFacilitiesNotDetailActivity> implements Unbinder {
  protected T target;

  public NewFacilitiesNotDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and checked against the expected view class; the quoted text names
    // the field in the error raised when the view is missing or of another type.
    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    target.finish_add_facility = finder.findRequiredViewAsType(source, R.id.finish_add_facility, "field 'finish_add_facility'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.perform_people = finder.findRequiredViewAsType(source, R.id.perform_people, "field 'perform_people'", TextView.class);
    target.paizhao_ImageView = finder.findRequiredViewAsType(source, R.id.paizhao_ImageView, "field 'paizhao_ImageView'", ImageView.class);
    target.construction_picture = finder.findRequiredViewAsType(source, R.id.construction_picture, "field 'construction_picture'", ImageView.class);
    target.maintenance_status = finder.findRequiredViewAsType(source, R.id.maintenance_status, "field 'maintenance_status'", EditText.class);
    target.zhenmianTextView = finder.findRequiredViewAsType(source, R.id.zhenmianTextView, "field 'zhenmianTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the owner must release the binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.date = null;
    target.people = null;
    target.add_type = null;
    target.add_content = null;
    target.finish_add_facility = null;
    target.company = null;
    target.perform_people = null;
    target.paizhao_ImageView = null;
    target.construction_picture = null;
    target.maintenance_status = null;
    target.zhenmianTextView = null;

    this.target = null;
  }
}
