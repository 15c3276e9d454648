/*
 * Fills and clears the nine @BindView fields of ReAddNewDamageActivity. The constructor looks up
 * each id in source through Finder.findRequiredViewAsType, which fails if a view is missing or has
 * the wrong type. unbind nulls the same fields and drops target, so each binding can be unbound
 * only once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class ReAddNewDamageActivity_ViewBinding<T extends ReAddNewDamageActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public ReAddNewDamageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used only to describe the failure when the id cannot be found or
    // cast.
    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.serious_degree = finder.findRequiredViewAsType(source, R.id.serious_degree, "field 'serious_degree'", TextView.class);
    target.fault_type = finder.findRequiredViewAsType(source, R.id.fault_type, "field 'fault_type'", TextView.class);
    target.fault_describe = finder.findRequiredViewAsType(source, R.id.fault_describe, "field 'fault_describe'", TextView.class);
    target.restart_check = finder.findRequiredViewAsType(source, R.id.restart_check, "field 'restart_check'", TextView.class);
    target.acceptance_describe = finder.findRequiredViewAsType(source, R.id.acceptance_describe, "field 'acceptance_describe'", TextView.class);
    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this throw because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.date = null;
    target.people = null;
    target.serious_degree = null;
    target.fault_type = null;
    target.fault_describe = null;
    target.restart_check = null;
    target.acceptance_describe = null;
    target.iv_image = null;

    // Releases the activity reference so the binding no longer keeps it reachable.
    this.target = null;
  }
}
