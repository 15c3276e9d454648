/*
 * Fills the five ReportTitleActivity view fields by id when constructed, each one required. unbind
 * nulls them and the target, so calling it a second time throws IllegalStateException; no click
 * listeners are attached here.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.util.ScrollViewAddGridView;

public class ReportTitleActivity_ViewBinding<T extends ReportTitleActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType checks both presence and type, so a missing or mismatched view in the
   * layout fails at bind time.
   */
  public ReportTitleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.gv_all = finder.findRequiredViewAsType(source, R.id.gv_all, "field 'gv_all'", ScrollViewAddGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_content = null;
    target.gv_all = null;

    this.target = null;
  }
}
