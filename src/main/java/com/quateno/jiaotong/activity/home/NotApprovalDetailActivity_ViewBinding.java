/*
 * Looks up fifteen views by resource id and stores each one in the matching field of a
 * NotApprovalDetailActivity, then clears them all again on unbind. The constructor does every
 * lookup at once through the Finder, and unbind undoes it and may run only once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.MyGridView;

/**
 * Holds the target from construction until unbind. The activity's bound fields must not be
 * private, because this class writes them directly from the same package.
 */
public class NotApprovalDetailActivity_ViewBinding<T extends NotApprovalDetailActivity> implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind, and unbind uses that null to detect a second
   * call.
   */
  protected T target;

  /**
   * The source is the object the Finder searches for views, and it is passed unchanged to every
   * lookup below.
   */
  public NotApprovalDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated class. The description string
    // names the field in the error the Finder raises when either check fails.
    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.report_time = finder.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
    target.create_people = finder.findRequiredViewAsType(source, R.id.create_people, "field 'create_people'", TextView.class);
    target.maintenance_type = finder.findRequiredViewAsType(source, R.id.maintenance_type, "field 'maintenance_type'", TextView.class);
    target.total_faults = finder.findRequiredViewAsType(source, R.id.total_faults, "field 'total_faults'", TextView.class);
    target.processing_company = finder.findRequiredViewAsType(source, R.id.processing_company, "field 'processing_company'", TextView.class);
    target.processing_people = finder.findRequiredViewAsType(source, R.id.processing_people, "field 'processing_people'", TextView.class);
    target.estimated_time = finder.findRequiredViewAsType(source, R.id.estimated_time, "field 'estimated_time'", TextView.class);
    // The view with id tv_type must be an ImageView, not a TextView.
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", ImageView.class);
    // The gridView id must resolve to the app's MyGridView class.
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.pass = finder.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.refuse = finder.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_category = finder.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.iv_full_screen = finder.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
  }

  /**
   * Releases every view reference so the activity no longer holds views after it is torn down.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.report_time = null;
    target.create_people = null;
    target.maintenance_type = null;
    target.total_faults = null;
    target.processing_company = null;
    target.processing_people = null;
    target.estimated_time = null;
    target.tv_type = null;
    target.gridView = null;
    target.pass = null;
    target.refuse = null;
    target.et_content = null;
    target.tv_category = null;
    target.iv_full_screen = null;

    // Clearing the target is what makes a later unbind call fail instead of silently repeating.
    this.target = null;
  }
}
