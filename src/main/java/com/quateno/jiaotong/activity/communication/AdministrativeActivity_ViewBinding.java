/*
 * Attaches the seven views the contact directory screen uses to the fields of the target activity,
 * and nulls them again on unbind.
 */
package com.quateno.jiaotong.activity.communication;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.indexdemo.IndexBar;
import com.quateno.jiaotong.widget.ActionBar;

public class AdministrativeActivity_ViewBinding<T extends AdministrativeActivity> implements Unbinder {
  protected T target;

  /**
   * Each Required lookup fails instead of returning null when the id is missing or the view is not
   * of the requested type, so the target never sees a null field after construction.
   */
  public AdministrativeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llAdministrative = finder.findRequiredViewAsType(source, R.id.ll_administrative, "field 'llAdministrative'", LinearLayout.class);
    target.ivAdmin = finder.findRequiredViewAsType(source, R.id.iv_admin, "field 'ivAdmin'", ImageView.class);
    target.tvAdmin = finder.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.mLv = finder.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.indexBar = finder.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
    target.mTvLetter = finder.findRequiredViewAsType(source, R.id.tv_letter, "field 'mTvLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once; after the first call, target is null and this guard throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAdministrative = null;
    target.ivAdmin = null;
    target.tvAdmin = null;
    target.actionbar = null;
    target.mLv = null;
    target.indexBar = null;
    target.mTvLetter = null;

    this.target = null;
  }
}
