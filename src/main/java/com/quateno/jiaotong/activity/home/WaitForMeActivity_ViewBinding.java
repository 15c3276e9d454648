/*
 * Fills WaitForMeActivity's view fields from the layout and routes clicks on four radio buttons
 * and the action bar to its onViewClicked. unbind then undoes all of this. Each clickable view is
 * kept in a field of its own so that unbind can remove its listener; the radio group, tab strip
 * and pager get no listener. Every lookup is required, so a missing id or a view of the wrong type
 * fails while this object is constructed. unbind may run only once, because a second call finds
 * target cleared and throws.
 */
package com.quateno.jiaotong.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

public class WaitForMeActivity_ViewBinding<T extends WaitForMeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners after the activity's own fields have been
   * nulled.
   */
  private View rbAllClickableView;
  private View rbPoleClickableView;
  private View rbLineClickableView;
  private View rbElseClickableView;
  private View actionbarClickableView;

  public WaitForMeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is reported if the view cannot be
    // found.
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onViewClicked'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    rbAllClickableView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_pole, "field 'rbPole' and method 'onViewClicked'");
    target.rbPole = finder.castView(view, R.id.rb_pole, "field 'rbPole'", RadioButton.class);
    rbPoleClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_line, "field 'rbLine' and method 'onViewClicked'");
    target.rbLine = finder.castView(view, R.id.rb_line, "field 'rbLine'", RadioButton.class);
    rbLineClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_else, "field 'rbElse' and method 'onViewClicked'");
    target.rbElse = finder.castView(view, R.id.rb_else, "field 'rbElse'", RadioButton.class);
    rbElseClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group needs only a typed reference, because selections reach the activity through
    // the buttons' own click listeners.
    target.rgTaskPublish = finder.findRequiredViewAsType(source, R.id.rg_task_publish, "field 'rgTaskPublish'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.actionbar, "field 'actionbar' and method 'onViewClicked'");
    target.actionbar = finder.castView(view, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    actionbarClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pagerTabStrip = finder.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAll = null;
    target.rbPole = null;
    target.rbLine = null;
    target.rbElse = null;
    target.rgTaskPublish = null;
    target.actionbar = null;
    target.pagerTabStrip = null;
    target.viewPager = null;

    // Each listener is removed before its view reference is dropped, so the view stops calling
    // into the activity.
    rbAllClickableView.setOnClickListener(null);
    rbAllClickableView = null;
    rbPoleClickableView.setOnClickListener(null);
    rbPoleClickableView = null;
    rbLineClickableView.setOnClickListener(null);
    rbLineClickableView = null;
    rbElseClickableView.setOnClickListener(null);
    rbElseClickableView = null;
    actionbarClickableView.setOnClickListener(null);
    actionbarClickableView = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
