/*
 * Fills the six @BindView fields of ReviewSubmittedActivity from the given source when
 * constructed, and unbind sets them all back to null. The "required" lookups fail with a message
 * naming the field if the layout lacks a view id or holds a view of the wrong type.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.mp3.VoiceView;

public class ReviewSubmittedActivity_ViewBinding<T extends ReviewSubmittedActivity> implements Unbinder {
  protected T target;

  public ReviewSubmittedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_why = finder.findRequiredView(source, R.id.tv_why, "field 'tv_why'");
    target.rgl_why = finder.findRequiredViewAsType(source, R.id.rgl_why, "field 'rgl_why'", RadioGroupList.class);
    target.rgl_lv = finder.findRequiredViewAsType(source, R.id.rgl_lv, "field 'rgl_lv'", RadioGroupList.class);
    target.iv_microphone = finder.findRequiredViewAsType(source, R.id.iv_microphone, "field 'iv_microphone'", ImageView.class);
    target.vv_voice = finder.findRequiredViewAsType(source, R.id.vv_voice, "field 'vv_voice'", VoiceView.class);
    target.sv_all = finder.findRequiredViewAsType(source, R.id.sv_all, "field 'sv_all'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_why = null;
    target.rgl_why = null;
    target.rgl_lv = null;
    target.iv_microphone = null;
    target.vv_voice = null;
    target.sv_all = null;

    // Dropping the target reference keeps the binding from holding the activity, and marks the
    // binding as cleared.
    this.target = null;
  }
}
