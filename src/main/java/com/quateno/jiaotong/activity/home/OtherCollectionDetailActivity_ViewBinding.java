/*
 * Looks up each view of OtherCollectionDetailActivity by its id in the source and stores it in the
 * matching field, then clears those fields on unbind. The constructor does every lookup at once,
 * and unbind may run only once because it also drops the target reference.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class OtherCollectionDetailActivity_ViewBinding<T extends OtherCollectionDetailActivity> implements Unbinder {
  protected T target;

  public OtherCollectionDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the view is absent or not of the given
    // class, so a layout that drops or retypes one of these ids breaks binding.
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.caiji_time = finder.findRequiredViewAsType(source, R.id.caiji_time, "field 'caiji_time'", TextView.class);
    target.sheshi_type = finder.findRequiredViewAsType(source, R.id.sheshi_type, "field 'sheshi_type'", TextView.class);
    target.shape = finder.findRequiredViewAsType(source, R.id.shape, "field 'shape'", TextView.class);
    target.size = finder.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.shuini = finder.findRequiredViewAsType(source, R.id.shuini, "field 'shuini'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.full_image = finder.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;
    target.caiji_time = null;
    target.sheshi_type = null;
    target.shape = null;
    target.size = null;
    target.shuini = null;
    target.number = null;
    target.iv_image = null;
    target.full_image = null;

    this.target = null;
  }
}
