/*
 * Binds six views of a ReportFaultActivity layout to the target activity's fields and clears them
 * again. The constructor looks up each view by id in source and casts it to the field's type.
 * unbind sets every field and the stored target to null, so a later unbind finds no target.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.mp3.VoiceView;

public class ReportFaultActivity_ViewBinding<T extends ReportFaultActivity> implements Unbinder {
  protected T target;

  public ReportFaultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: the quoted field name identifies the binding in the error Butterknife
    // raises when the id is not in the layout.
    target.tv_why = finder.findRequiredView(source, R.id.tv_why, "field 'tv_why'");
    target.rgl_why = finder.findRequiredViewAsType(source, R.id.rgl_why, "field 'rgl_why'", RadioGroupList.class);
    target.rgl_lv = finder.findRequiredViewAsType(source, R.id.rgl_lv, "field 'rgl_lv'", RadioGroupList.class);
    target.iv_microphone = finder.findRequiredViewAsType(source, R.id.iv_microphone, "field 'iv_microphone'", ImageView.class);
    target.vv_voice = finder.findRequiredViewAsType(source, R.id.vv_voice, "field 'vv_voice'", VoiceView.class);
    target.sv_all = finder.findRequiredViewAsType(source, R.id.sv_all, "field 'sv_all'", ScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_why = null;
    target.rgl_why = null;
    target.rgl_lv = null;
    target.iv_microphone = null;
    target.vv_voice = null;
    target.sv_all = null;

    this.target = null;
  }
}
