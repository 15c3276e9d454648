/*
 * Fills the view fields of a CheckFaultsActivity by looking each one up by resource id in source,
 * and sets them back to null on unbind. The constructor stores the target first and then assigns
 * fifteen fields. findRequiredViewAsType throws if an id is absent or its view has another type,
 * and the quoted field name identifies which field failed. unbind may run once only, because its
 * first call clears target.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class CheckFaultsActivity_ViewBinding<T extends CheckFaultsActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; null once unbind has run.
   */
  protected T target;

  public CheckFaultsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.report_time = finder.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
    target.create_people = finder.findRequiredViewAsType(source, R.id.create_people, "field 'create_people'", TextView.class);
    target.maintain_num = finder.findRequiredViewAsType(source, R.id.maintain_num, "field 'maintain_num'", TextView.class);
    target.faults_type = finder.findRequiredViewAsType(source, R.id.faults_type, "field 'faults_type'", TextView.class);
    target.serious_degree = finder.findRequiredViewAsType(source, R.id.serious_degree, "field 'serious_degree'", TextView.class);
    target.fault_cause = finder.findRequiredViewAsType(source, R.id.fault_cause, "field 'fault_cause'", TextView.class);
    target.finish = finder.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.finish_time = finder.findRequiredViewAsType(source, R.id.finish_time, "field 'finish_time'", TextView.class);
    target.fault_photo = finder.findRequiredViewAsType(source, R.id.fault_photo, "field 'fault_photo'", ImageView.class);
    target.finish_photo = finder.findRequiredViewAsType(source, R.id.finish_photo, "field 'finish_photo'", ImageView.class);
    target.pass = finder.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.refuse = finder.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // et_content is the only EditText; fault_photo, finish_photo and full_image are ImageViews,
    // and the rest are TextViews.
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.full_image = finder.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The field is copied to a local and checked, so a second unbind throws instead of touching a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.report_time = null;
    target.create_people = null;
    target.maintain_num = null;
    target.faults_type = null;
    target.serious_degree = null;
    target.fault_cause = null;
    target.finish = null;
    target.finish_time = null;
    target.fault_photo = null;
    target.finish_photo = null;
    target.pass = null;
    target.refuse = null;
    target.et_content = null;
    target.full_image = null;

    // Dropping the reference marks this binding as spent and releases its hold on the activity.
    this.target = null;
  }
}
