/*
 * Fills FacilityDetailActivity's view fields in the constructor by looking up each id in the given
 * source and casting it to the field's class. unbind sets every one of those fields back to null
 * and then drops the target. The target reference is the only state, and it decides whether unbind
 * may still run. Any change to the activity's @BindView fields has to be matched here in both the
 * constructor and unbind.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class FacilityDetailActivity_ViewBinding<T extends FacilityDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The lookups run when the binding is created, so the activity's layout must already be set on
   * the source at that point.
   */
  public FacilityDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing from the
    // layout or the view is not of the given class. All 26 ids are required, including iv_mark,
    // which the activity itself never uses.
    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.construction_picture = finder.findRequiredViewAsType(source, R.id.construction_picture, "field 'construction_picture'", ImageView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.person = finder.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.finish_time = finder.findRequiredViewAsType(source, R.id.finish_time, "field 'finish_time'", TextView.class);
    target.acceptance_status = finder.findRequiredViewAsType(source, R.id.acceptance_status, "field 'acceptance_status'", TextView.class);
    target.acceptance_opinion = finder.findRequiredViewAsType(source, R.id.acceptance_opinion, "field 'acceptance_opinion'", TextView.class);
    target.acceptance_people = finder.findRequiredViewAsType(source, R.id.acceptance_people, "field 'acceptance_people'", TextView.class);
    target.jianli_people = finder.findRequiredViewAsType(source, R.id.jianli_people, "field 'jianli_people'", TextView.class);
    target.jianli_pingjia = finder.findRequiredViewAsType(source, R.id.jianli_pingjia, "field 'jianli_pingjia'", TextView.class);
    target.yezhu_people = finder.findRequiredViewAsType(source, R.id.yezhu_people, "field 'yezhu_people'", TextView.class);
    target.yezhu_pingjia = finder.findRequiredViewAsType(source, R.id.yezhu_pingjia, "field 'yezhu_pingjia'", TextView.class);
    target.finish_picture = finder.findRequiredViewAsType(source, R.id.finish_picture, "field 'finish_picture'", ImageView.class);
    target.finish_condition = finder.findRequiredViewAsType(source, R.id.finish_condition, "field 'finish_condition'", TextView.class);
    target.restart_check = finder.findRequiredViewAsType(source, R.id.restart_check, "field 'restart_check'", TextView.class);
    target.tv_type_static = finder.findRequiredViewAsType(source, R.id.tv_type_static, "field 'tv_type_static'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.acceptance_ll = finder.findRequiredViewAsType(source, R.id.acceptance_ll, "field 'acceptance_ll'", LinearLayout.class);
    target.jianli_ll = finder.findRequiredViewAsType(source, R.id.jianli_ll, "field 'jianli_ll'", LinearLayout.class);
    target.yezhu_ll = finder.findRequiredViewAsType(source, R.id.yezhu_ll, "field 'yezhu_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from holding views after unbind; network callbacks
    // that still reach these views later would then find null.
    target.roadName = null;
    target.tv_type = null;
    target.tv_date = null;
    target.iv_mark = null;
    target.construction_picture = null;
    target.people = null;
    target.add_content = null;
    target.add_type = null;
    target.company = null;
    target.person = null;
    target.finish_time = null;
    target.acceptance_status = null;
    target.acceptance_opinion = null;
    target.acceptance_people = null;
    target.jianli_people = null;
    target.jianli_pingjia = null;
    target.yezhu_people = null;
    target.yezhu_pingjia = null;
    target.finish_picture = null;
    target.finish_condition = null;
    target.restart_check = null;
    target.tv_type_static = null;
    target.tv_content = null;
    target.acceptance_ll = null;
    target.jianli_ll = null;
    target.yezhu_ll = null;

    // Dropping the reference lets the activity be garbage-collected and marks this binding as
    // spent.
    this.target = null;
  }
}
