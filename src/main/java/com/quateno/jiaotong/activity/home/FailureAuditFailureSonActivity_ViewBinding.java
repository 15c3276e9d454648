/*
 * Looks up every view the activity's bound fields need, assigns each one, and clears them all
 * again on unbind. The constructor runs once per bind. Each lookup is required, so a missing id
 * fails with the quoted field name in its message. Unbind works only once, because it drops the
 * target.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class FailureAuditFailureSonActivity_ViewBinding<T extends FailureAuditFailureSonActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterward marks the bindings as cleared.
   */
  protected T target;

  public FailureAuditFailureSonActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Assigns each view in turn; the activity's listeners and setText calls rely on all of them
    // being set before initViews runs.
    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.report_time = finder.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
    target.create_people = finder.findRequiredViewAsType(source, R.id.create_people, "field 'create_people'", TextView.class);
    target.faults_type = finder.findRequiredViewAsType(source, R.id.faults_type, "field 'faults_type'", TextView.class);
    target.contact = finder.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.faults_degree = finder.findRequiredViewAsType(source, R.id.faults_degree, "field 'faults_degree'", TextView.class);
    target.fault_explain = finder.findRequiredViewAsType(source, R.id.fault_explain, "field 'fault_explain'", TextView.class);
    target.click_replay = finder.findRequiredViewAsType(source, R.id.click_replay, "field 'click_replay'", TextView.class);
    target.fault_photo = finder.findRequiredViewAsType(source, R.id.fault_photo, "field 'fault_photo'", ImageView.class);
    target.pass = finder.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.iv_type = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.originally_photo = finder.findRequiredViewAsType(source, R.id.originally_photo, "field 'originally_photo'", ImageView.class);
    // ll_voice is declared as a plain View, so it is looked up without a type cast.
    target.ll_voice = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.shenhe_content = finder.findRequiredViewAsType(source, R.id.shenhe_content, "field 'shenhe_content'", TextView.class);
    target.picture_all = finder.findRequiredViewAsType(source, R.id.picture_all, "field 'picture_all'", ImageView.class);
    target.et_content_ll = finder.findRequiredViewAsType(source, R.id.et_content_ll, "field 'et_content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.report_time = null;
    target.create_people = null;
    target.faults_type = null;
    target.contact = null;
    target.faults_degree = null;
    target.fault_explain = null;
    target.click_replay = null;
    target.fault_photo = null;
    target.pass = null;
    target.et_content = null;
    target.iv_type = null;
    target.originally_photo = null;
    target.ll_voice = null;
    target.shenhe_content = null;
    target.picture_all = null;
    target.et_content_ll = null;

    // Dropping the reference stops this object from keeping the activity reachable and makes a
    // repeated call detectable.
    this.target = null;
  }
}
