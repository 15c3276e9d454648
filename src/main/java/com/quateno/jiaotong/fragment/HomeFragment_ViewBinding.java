/*
 * Connects HomeFragment's view fields to views found in source by resource id, and routes clicks
 * on seven title rows to target.onViewClicked through debouncing listeners. The constructor does
 * all lookups at once; unbind later nulls the same fields, detaches those seven listeners and
 * drops target. The rlTitle fields keep the clickable views so unbind can still reach them to
 * remove their listeners after the fragment's fields are cleared.
 */
package com.quateno.jiaotong.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.widget.MyViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each rlTitle field holds one clickable row so unbind can detach its listener.
   */
  private View rlTitle21View;

  private View rlTitle22View;

  private View rlTitle23View;

  private View rlTitle24View;

  private View rlTitle31View;

  private View rlTitle32View;

  private View rlTitle33View;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted description is used in the
    // exception message when the id is absent or the view has another type.
    target.tv_title_bottom21 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom21, "field 'tv_title_bottom21'", TextView.class);
    target.tv_title_top21 = finder.findRequiredViewAsType(source, R.id.tv_title_top21, "field 'tv_title_top21'", TextView.class);
    // Clickable rows are first found as plain Views so the same reference can be cast into the
    // fragment field and also kept here for unbind.
    view = finder.findRequiredView(source, R.id.rl_title21, "field 'rl_title21' and method 'onViewClicked'");
    target.rl_title21 = finder.castView(view, R.id.rl_title21, "field 'rl_title21'", RelativeLayout.class);
    rlTitle21View = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession; every row
    // forwards the clicked view, so onViewClicked has to tell the rows apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_top22 = finder.findRequiredViewAsType(source, R.id.tv_title_top22, "field 'tv_title_top22'", TextView.class);
    target.tv_title_bottom22 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom22, "field 'tv_title_bottom22'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_title22, "field 'rl_title22' and method 'onViewClicked'");
    target.rl_title22 = finder.castView(view, R.id.rl_title22, "field 'rl_title22'", RelativeLayout.class);
    rlTitle22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_top23 = finder.findRequiredViewAsType(source, R.id.tv_title_top23, "field 'tv_title_top23'", TextView.class);
    target.tv_title_bottom23 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom23, "field 'tv_title_bottom23'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_title23, "field 'rl_title23' and method 'onViewClicked'");
    target.rl_title23 = finder.castView(view, R.id.rl_title23, "field 'rl_title23'", RelativeLayout.class);
    rlTitle23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_top24 = finder.findRequiredViewAsType(source, R.id.tv_title_top24, "field 'tv_title_top24'", TextView.class);
    target.tv_title_bottom24 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom24, "field 'tv_title_bottom24'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_title24, "field 'rl_title24' and method 'onViewClicked'");
    target.rl_title24 = finder.castView(view, R.id.rl_title24, "field 'rl_title24'", RelativeLayout.class);
    rlTitle24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_title2 is bound without a click listener.
    target.ll_title2 = finder.findRequiredViewAsType(source, R.id.ll_title2, "field 'll_title2'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_title31, "field 'rl_title31' and method 'onViewClicked'");
    target.rl_title31 = finder.castView(view, R.id.rl_title31, "field 'rl_title31'", RelativeLayout.class);
    rlTitle31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title32, "field 'rl_title32' and method 'onViewClicked'");
    target.rl_title32 = finder.castView(view, R.id.rl_title32, "field 'rl_title32'", RelativeLayout.class);
    rlTitle32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title33, "field 'rl_title33' and method 'onViewClicked'");
    target.rl_title33 = finder.castView(view, R.id.rl_title33, "field 'rl_title33'", RelativeLayout.class);
    rlTitle33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_top32 = finder.findRequiredViewAsType(source, R.id.tv_title_top32, "field 'tv_title_top32'", TextView.class);
    target.tv_title_top33 = finder.findRequiredViewAsType(source, R.id.tv_title_top33, "field 'tv_title_top33'", TextView.class);
    target.tv_title_bottom32 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom32, "field 'tv_title_bottom32'", TextView.class);
    target.tv_title_bottom33 = finder.findRequiredViewAsType(source, R.id.tv_title_bottom33, "field 'tv_title_bottom33'", TextView.class);
    // vp_tu is cast to MyViewPager, so the view with that id in the layout must be of that type.
    target.vp_tu = finder.findRequiredViewAsType(source, R.id.vp_tu, "field 'vp_tu'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields releases its references to the view hierarchy.
    target.tv_title_bottom21 = null;
    target.tv_title_top21 = null;
    target.rl_title21 = null;
    target.tv_title_top22 = null;
    target.tv_title_bottom22 = null;
    target.rl_title22 = null;
    target.tv_title_top23 = null;
    target.tv_title_bottom23 = null;
    target.rl_title23 = null;
    target.tv_title_top24 = null;
    target.tv_title_bottom24 = null;
    target.rl_title24 = null;
    target.ll_title2 = null;
    target.rl_title31 = null;
    target.rl_title32 = null;
    target.rl_title33 = null;
    target.tv_title_top32 = null;
    target.tv_title_top33 = null;
    target.tv_title_bottom32 = null;
    target.tv_title_bottom33 = null;
    target.vp_tu = null;

    // Listeners are removed through the kept views, which stay reachable here even though the
    // fragment's fields were already cleared.
    rlTitle21View.setOnClickListener(null);
    rlTitle21View = null;
    rlTitle22View.setOnClickListener(null);
    rlTitle22View = null;
    rlTitle23View.setOnClickListener(null);
    rlTitle23View = null;
    rlTitle24View.setOnClickListener(null);
    rlTitle24View = null;
    rlTitle31View.setOnClickListener(null);
    rlTitle31View = null;
    rlTitle32View.setOnClickListener(null);
    rlTitle32View = null;
    rlTitle33View.setOnClickListener(null);
    rlTitle33View = null;

    // Cleared last so the state check at the top fails on any later call.
    this.target = null;
  }
}
