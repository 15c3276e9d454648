/*
 * Binds views from the AnnouncementEditActivity layout to that activity's fields and sends clicks
 * on twelve of them to the activity's single onViewClicked method. The constructor does all
 * lookups at once, and unbind undoes them. For each clickable view, the raw View is also kept in a
 * private field of this binder, so unbind can still detach its listener after the activity's typed
 * field has been nulled. Construction must happen before unbind. A second unbind throws.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.util.ScrollViewAddListView;
import com.quateno.jiaotong.widget.ActionBar;

public class AnnouncementEditActivity_ViewBinding<T extends AnnouncementEditActivity> implements Unbinder {
  /**
   * The activity being filled in. It is set to null at the end of unbind, and that null marks the
   * binder as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The same view also sits in
   * target.rbCompany, but that field is nulled before listeners are detached.
   */
  private View rbCompanyView;

  private View rbPersonalView;

  private View rgElseView;

  private View rbWeixiuView;

  private View rbCaijiView;

  private View rbXunchaView;

  private View rbJingliView;

  private View rbJianliView;

  private View tvPublishView;

  private View rbYezhuView;

  private View tvAddallView;

  private View tvTimeView;

  /**
   * Each findRequired call throws an IllegalStateException if the id is missing from source. The
   * quoted description names the field, and the method where one applies, in that error. A missing
   * or mistyped view therefore fails here, not later at first use.
   */
  public AnnouncementEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Clickable views are looked up once as a plain View and then cast. One lookup serves three
    // jobs: the typed activity field, the saved raw view and the listener.
    view = finder.findRequiredView(source, R.id.rb_company, "field 'rbCompany' and method 'onViewClicked'");
    target.rbCompany = finder.castView(view, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    rbCompanyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Every view forwards to the same
    // onViewClicked(p0), so the activity has to tell the source apart from the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_personal, "field 'rbPersonal' and method 'onViewClicked'");
    target.rbPersonal = finder.castView(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    rbPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RadioGroup itself gets a click listener, separate from the listeners on its child
    // buttons.
    view = finder.findRequiredView(source, R.id.rg_else, "field 'rgElse' and method 'onViewClicked'");
    target.rgElse = finder.castView(view, R.id.rg_else, "field 'rgElse'", RadioGroup.class);
    rgElseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field with no listener, so there is no saved View and nothing to detach in unbind.
    target.svalv_v = finder.findRequiredViewAsType(source, R.id.svalv_v, "field 'svalv_v'", ScrollViewAddListView.class);
    view = finder.findRequiredView(source, R.id.rb_weixiu, "field 'rbWeixiu' and method 'onViewClicked'");
    // The cast requires the layout to declare this view as a CheckBox or a subclass of it;
    // otherwise castView throws during binding.
    target.rbWeixiu = finder.castView(view, R.id.rb_weixiu, "field 'rbWeixiu'", CheckBox.class);
    rbWeixiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_caiji, "field 'rbCaiji' and method 'onViewClicked'");
    target.rbCaiji = finder.castView(view, R.id.rb_caiji, "field 'rbCaiji'", CheckBox.class);
    rbCaijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_xuncha, "field 'rbXuncha' and method 'onViewClicked'");
    target.rbXuncha = finder.castView(view, R.id.rb_xuncha, "field 'rbXuncha'", CheckBox.class);
    rbXunchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_jingli, "field 'rbJingli' and method 'onViewClicked'");
    target.rbJingli = finder.castView(view, R.id.rb_jingli, "field 'rbJingli'", CheckBox.class);
    rbJingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_jianli, "field 'rbJianli' and method 'onViewClicked'");
    target.rbJianli = finder.castView(view, R.id.rb_jianli, "field 'rbJianli'", CheckBox.class);
    rbJianliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish view follows the same find, cast, save and listen pattern as the buttons above.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like svalv_v, llElse and listView are bound without click handling.
    target.llElse = finder.findRequiredViewAsType(source, R.id.ll_else, "field 'llElse'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_yezhu, "field 'rbYezhu' and method 'onViewClicked'");
    target.rbYezhu = finder.castView(view, R.id.rb_yezhu, "field 'rbYezhu'", CheckBox.class);
    rbYezhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout view with id listView must be a GridView for this cast to succeed.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", GridView.class);
    // The description string and the field use the tv_addall name, while the saved View field is
    // called tvAddallView.
    view = finder.findRequiredView(source, R.id.tv_addall, "field 'tv_addall' and method 'onViewClicked'");
    target.tv_addall = finder.castView(view, R.id.tv_addall, "field 'tv_addall'", TextView.class);
    tvAddallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onViewClicked'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears both directions of the binding: the activity's view fields and the listeners that point
   * back into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because the saved View fields below are already null after the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all eighteen activity fields bound in the constructor, including the ones without
    // listeners.
    target.actionbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.rbCompany = null;
    target.rbPersonal = null;
    target.rgElse = null;
    target.svalv_v = null;
    target.rbWeixiu = null;
    target.rbCaiji = null;
    target.rbXuncha = null;
    target.rbJingli = null;
    target.rbJianli = null;
    target.tvPublish = null;
    target.llElse = null;
    target.rbYezhu = null;
    target.listView = null;
    target.tv_addall = null;
    target.tv_time = null;

    // Detaching each listener drops the anonymous classes' reference to target, then the saved
    // View is released.
    rbCompanyView.setOnClickListener(null);
    rbCompanyView = null;
    rbPersonalView.setOnClickListener(null);
    rbPersonalView = null;
    rgElseView.setOnClickListener(null);
    rgElseView = null;
    rbWeixiuView.setOnClickListener(null);
    rbWeixiuView = null;
    rbCaijiView.setOnClickListener(null);
    rbCaijiView = null;
    rbXunchaView.setOnClickListener(null);
    rbXunchaView = null;
    rbJingliView.setOnClickListener(null);
    rbJingliView = null;
    rbJianliView.setOnClickListener(null);
    rbJianliView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    rbYezhuView.setOnClickListener(null);
    rbYezhuView = null;
    tvAddallView.setOnClickListener(null);
    tvAddallView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;

    // Cleared last, so the null check above trips on any later call.
    this.target = null;
  }
}
