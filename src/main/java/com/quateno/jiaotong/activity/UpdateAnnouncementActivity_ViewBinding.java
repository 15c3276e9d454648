/*
 * Binds the views of an announcement-editing screen onto fields of the target activity and routes
 * clicks on eleven of them to the target's single onViewClicked handler. The constructor looks
 * each view up by id through the Finder and casts it to the widget type the field expects. For
 * every clickable view it also keeps the uncast View in a private field, so unbind can detach that
 * listener later. unbind nulls every target field, clears each listener and drops the target, and
 * a second call throws.
 */
package com.quateno.jiaotong.activity;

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

import com.quateno.jiaotong.util.ScrollViewAddListView;
import com.quateno.jiaotong.widget.ActionBar;

public class UpdateAnnouncementActivity_ViewBinding<T extends UpdateAnnouncementActivity> implements Unbinder {
  /**
   * Held until unbind; a null value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These fields keep the raw views that carry click listeners, one per clickable view, so unbind
   * can still reach them after the target's fields are nulled.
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

  private View tvTimeView;

  /**
   * The Required lookups fail instead of returning null when the id is missing from source or the
   * view has another type. The quoted descriptions are used only in those error messages.
   */
  public UpdateAnnouncementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This is a scratch variable reused for each clickable view before its reference is stored in
    // the matching private field.
    View view;
    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Clickable views take two steps, a lookup and then a cast, so the uncast View stays available
    // for attaching and later removing the listener.
    view = finder.findRequiredView(source, R.id.rb_company, "field 'rbCompany' and method 'onViewClicked'");
    target.rbCompany = finder.castView(view, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    rbCompanyView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click it
    // dispatched is still pending, which stops double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view itself, so the target's one onViewClicked method
        // must tell the sources apart by id.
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
    // The RadioGroup container gets a click listener as well, and it goes to the same handler as
    // its buttons.
    view = finder.findRequiredView(source, R.id.rg_else, "field 'rgElse' and method 'onViewClicked'");
    target.rgElse = finder.castView(view, R.id.rg_else, "field 'rgElse'", RadioGroup.class);
    rgElseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and so have no private View field to
    // clean up.
    target.svalv_v = finder.findRequiredViewAsType(source, R.id.svalv_v, "field 'svalv_v'", ScrollViewAddListView.class);
    view = finder.findRequiredView(source, R.id.rb_weixiu, "field 'rbWeixiu' and method 'onViewClicked'");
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
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", GridView.class);
    // The time label is clickable too, so it follows the two-step lookup and gets a stored View.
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

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.tv_time = null;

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
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
