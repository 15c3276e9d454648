/*
 * Binds the personal-information screen's views to fields of the target activity. The constructor
 * looks up each view by id and stores it on the target. The callback view also gets a debounced
 * click listener that forwards to the target's onViewClicked. unbind reverses this: it clears
 * every field, detaches the listener and drops the target, so a second call throws.
 */
package com.quateno.jiaotong.activity.communication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.ActionBar;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's tvCallback field is cleared
   * separately.
   */
  private View tvCallbackView;

  public PersonalInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.tvCompany = finder.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // Looked up as a plain View first so the same reference can carry the click listener and be
    // kept in tvCallbackView before and after the cast.
    view = finder.findRequiredView(source, R.id.tv_callback, "field 'tvCallback' and method 'onViewClicked'");
    target.tvCallback = finder.castView(view, R.id.tv_callback, "field 'tvCallback'", TextView.class);
    tvCallbackView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPersonal = finder.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.tvWeixing = finder.findRequiredViewAsType(source, R.id.tv_weixing, "field 'tvWeixing'", TextView.class);
    target.tvQq = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated unbinds fail loudly instead of nulling
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.actionbar = null;
    target.tvCompany = null;
    target.tvName = null;
    target.tvCallback = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvPersonal = null;
    target.tvWeixing = null;
    target.tvQq = null;

    // Detaching the listener stops the anonymous listener, which captures the target, from keeping
    // the activity reachable through the view.
    tvCallbackView.setOnClickListener(null);
    tvCallbackView = null;

    this.target = null;
  }
}
