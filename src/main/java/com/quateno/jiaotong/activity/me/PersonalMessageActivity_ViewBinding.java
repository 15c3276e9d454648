/*
 * Fills and clears the view fields of a PersonalMessageActivity. The constructor looks up each
 * bound id in source, checks the view's type and assigns it to the matching field. unbind sets
 * those fields back to null and drops the target. Each instance can be unbound once; a second
 * unbind throws.
 */
package com.quateno.jiaotong.activity.me;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;

public class PersonalMessageActivity_ViewBinding<T extends PersonalMessageActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public PersonalMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field description, if the id is missing or the
    // view has another type. So the layout and the declared field types must agree.
    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvMeName = finder.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.position = finder.findRequiredViewAsType(source, R.id.tv_position, "field 'position'", TextView.class);
    target.tvCompany = finder.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.rlTaskManage = finder.findRequiredViewAsType(source, R.id.rl_task_manage, "field 'rlTaskManage'", RelativeLayout.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rgSex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroupList.class);
    target.etWeixin = finder.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.etQq = finder.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the references lets the views be collected while the activity object itself lives
    // on.
    target.actionbar = null;
    target.ivHead = null;
    target.tvMeName = null;
    target.position = null;
    target.tvCompany = null;
    target.rlTaskManage = null;
    target.etPhone = null;
    target.rgSex = null;
    target.etWeixin = null;
    target.etQq = null;
    target.submit = null;

    this.target = null;
  }
}
