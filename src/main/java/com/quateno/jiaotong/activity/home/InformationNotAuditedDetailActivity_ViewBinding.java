/*
 * Assigns every @BindView field of InformationNotAuditedDetailActivity by looking up its view id
 * in the given source. The lookups happen once, in the constructor. unbind sets each of those
 * fields back to null and drops the reference to the activity.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.MyListView;

// Generated code from Butter Knife. Do not modify!
public class InformationNotAuditedDetailActivity_ViewBinding<T extends InformationNotAuditedDetailActivity> implements Unbinder {
  /**
   * Kept only so that unbind can clear the fields. It is set to null afterwards.
   */
  protected T target;

  public InformationNotAuditedDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view is of
    // another type, so binding is all or nothing.
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.iv_photo = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_mark_photo = finder.findRequiredViewAsType(source, R.id.iv_mark_photo, "field 'iv_mark_photo'", ImageView.class);
    target.location_type = finder.findRequiredViewAsType(source, R.id.location_type, "field 'location_type'", TextView.class);
    target.anzhuang_type = finder.findRequiredViewAsType(source, R.id.anzhuang_type, "field 'anzhuang_type'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.guige = finder.findRequiredViewAsType(source, R.id.guige, "field 'guige'", TextView.class);
    target.safety_status = finder.findRequiredViewAsType(source, R.id.safety_status, "field 'safety_status'", TextView.class);
    target.existing_problem = finder.findRequiredViewAsType(source, R.id.existing_problem, "field 'existing_problem'", TextView.class);
    target.biaogan = finder.findRequiredViewAsType(source, R.id.biaogan, "field 'biaogan'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.layout_shenghe = finder.findRequiredViewAsType(source, R.id.layout_shenghe, "field 'layout_shenghe'", LinearLayout.class);
    target.full_image = finder.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;
    target.date = null;
    target.iv_photo = null;
    target.iv_mark_photo = null;
    target.location_type = null;
    target.anzhuang_type = null;
    target.type = null;
    target.guige = null;
    target.safety_status = null;
    target.existing_problem = null;
    target.biaogan = null;
    target.listView = null;
    target.layout_shenghe = null;
    target.full_image = null;

    // Clearing the reference marks this binding as used up.
    this.target = null;
  }
}
