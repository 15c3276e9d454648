/*
 * Looks up twelve required views in the given source and stores each in the matching field of the
 * target activity, then sets them all back to null on unbind. The constructor does all lookups
 * eagerly. Unbind may run only once, because its last step clears target and a second call then
 * throws.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class NewFacilitiesYesDetailActivity_ViewBinding<T extends NewFacilitiesYesDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; nulled at the end of unbind, which is what marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is missing from source or the
   * view is not of the given class, so the layout must hold all twelve ids with these widget
   * types.
   */
  public NewFacilitiesYesDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.create_people = finder.findRequiredViewAsType(source, R.id.create_people, "field 'create_people'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    target.iv_fault_photo = finder.findRequiredViewAsType(source, R.id.iv_fault_photo, "field 'iv_fault_photo'", ImageView.class);
    // tv_type is bound as an ImageView, so the view with this id in this layout must be an
    // ImageView or a subclass.
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", ImageView.class);
    target.finish = finder.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.accepter = finder.findRequiredViewAsType(source, R.id.accepter, "field 'accepter'", TextView.class);
    target.acceptance_status = finder.findRequiredViewAsType(source, R.id.acceptance_status, "field 'acceptance_status'", TextView.class);
    target.acceptance_time = finder.findRequiredViewAsType(source, R.id.acceptance_time, "field 'acceptance_time'", TextView.class);
    target.acceptance_opinion = finder.findRequiredViewAsType(source, R.id.acceptance_opinion, "field 'acceptance_opinion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind; it works only because the final line below clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.date = null;
    target.create_people = null;
    target.add_type = null;
    target.add_content = null;
    target.iv_fault_photo = null;
    target.tv_type = null;
    target.finish = null;
    target.accepter = null;
    target.acceptance_status = null;
    target.acceptance_time = null;
    target.acceptance_opinion = null;

    this.target = null;
  }
}
