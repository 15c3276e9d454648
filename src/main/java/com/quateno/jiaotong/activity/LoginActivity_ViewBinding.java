/*
 * Connects LoginActivity's annotated view fields to their views and sends clicks on three views to
 * onViewClicked. unbind reverses this. It clears every field and listener and then the target, so
 * calling unbind a second time throws.
 */
package com.quateno.jiaotong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.widget.RotatingImages;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131165926;

  private View view2131165694;

  private View view2131165837;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, using the quoted
    // description in the message.
    target.etUser = finder.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.iv_selected = finder.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.ri_executor = finder.findRequiredViewAsType(source, R.id.ri_executor, "field 'ri_executor'", RotatingImages.class);
    view2131165694 = finder.findRequiredView(source, R.id.rl_selected, "field 'rl_selected' and method 'onViewClicked'");
    target.rl_selected = view2131165694;
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled.
    view2131165694.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131165926 = finder.findRequiredView(source, R.id.v_executor, "field 'v_executor' and method 'onViewClicked'");
    target.v_executor = view2131165926;
    view2131165926.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_dome = finder.findRequiredViewAsType(source, R.id.ll_dome, "field 'll_dome'", TextView.class);
    // tv_login has a click handler but no field in the target.
    view2131165837 = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131165837.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUser = null;
    target.etPassword = null;
    target.iv_selected = null;
    target.ri_executor = null;
    target.rl_selected = null;
    target.v_executor = null;
    target.ll_dome = null;

    // Removing the listeners stops the views from keeping the target reachable through the click
    // lambdas.
    view2131165694.setOnClickListener(null);
    view2131165694 = null;
    view2131165926.setOnClickListener(null);
    view2131165926 = null;
    view2131165837.setOnClickListener(null);
    view2131165837 = null;

    this.target = null;
  }
}
