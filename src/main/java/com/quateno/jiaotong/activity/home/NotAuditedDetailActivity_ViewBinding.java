/*
 * Looks up the views of a NotAuditedDetailActivity by resource id and stores each one in a
 * matching field of that activity, then sets those fields back to null on unbind. The constructor
 * does all the binding at once, and unbind undoes it. The two share the target reference, which
 * becomes null after unbind, so unbind works only once per binding.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.quateno.jiaotong.activity.R;

/**
 * The type parameter lets the same binding serve NotAuditedDetailActivity or any subclass of it,
 * typed as T.
 */
public class NotAuditedDetailActivity_ViewBinding<T extends NotAuditedDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * The finder resolves each id inside source, and the views are assigned to target's fields. If a
   * required view is missing or has another type, the lookup throws, and the quoted text names the
   * field in that error.
   */
  public NotAuditedDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.construction_picture = finder.findRequiredViewAsType(source, R.id.construction_picture, "field 'construction_picture'", ImageView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.task_status = finder.findRequiredViewAsType(source, R.id.task_status, "field 'task_status'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.pass = finder.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.refuse = finder.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // The field name and the id differ here: mMapView is bound to R.id.map, so renaming either
    // side means changing this line.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.layout_other = finder.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
    target.falicity = finder.findRequiredViewAsType(source, R.id.falicity, "field 'falicity'", TextView.class);
    target.style = finder.findRequiredViewAsType(source, R.id.style, "field 'style'", TextView.class);
    // Likewise, type1 is bound to R.id.type, not to an id called type1.
    target.type1 = finder.findRequiredViewAsType(source, R.id.type, "field 'type1'", TextView.class);
    target.size = finder.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.shenpi_content = finder.findRequiredViewAsType(source, R.id.shenpi_content, "field 'shenpi_content'", TextView.class);
    target.et_content_ll = finder.findRequiredViewAsType(source, R.id.et_content_ll, "field 'et_content_ll'", LinearLayout.class);
    target.shenpi_content_ll = finder.findRequiredViewAsType(source, R.id.shenpi_content_ll, "field 'shenpi_content_ll'", LinearLayout.class);
    target.shenpi_info = finder.findRequiredViewAsType(source, R.id.shenpi_info, "field 'shenpi_info'", TextView.class);
  }

  /**
   * Sets every bound field to null so the activity stops holding its views after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.tv_type = null;
    target.tv_date = null;
    target.iv_mark = null;
    target.construction_picture = null;
    target.people = null;
    target.task_status = null;
    target.add_type = null;
    target.add_content = null;
    target.et_content = null;
    target.pass = null;
    target.refuse = null;
    target.mMapView = null;
    target.layout_other = null;
    target.falicity = null;
    target.style = null;
    target.type1 = null;
    target.size = null;
    target.shenpi_content = null;
    target.et_content_ll = null;
    target.shenpi_content_ll = null;
    target.shenpi_info = null;

    // Cleared last, after all the fields, so that a later unbind call fails at the null check
    // above.
    this.target = null;
  }
}
