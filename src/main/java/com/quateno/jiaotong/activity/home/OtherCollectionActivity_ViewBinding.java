/*
 * Connects the add and subtract buttons of OtherCollectionActivity: the constructor finds each
 * view, stores it in btnAdd or btnSubtraction, and routes its clicks to onViewClicked. unbind
 * undoes both steps and can run only once.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class OtherCollectionActivity_ViewBinding<T extends OtherCollectionActivity> implements Unbinder {
  protected T target;

  private View btnAddView;

  private View btnSubtractionView;

  public OtherCollectionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after each
    // click has run, so two taps in the same frame change the count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_subtraction, "field 'btnSubtraction' and method 'onViewClicked'");
    target.btnSubtraction = finder.castView(view, R.id.btn_subtraction, "field 'btnSubtraction'", Button.class);
    btnSubtractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAdd = null;
    target.btnSubtraction = null;

    // Listeners are removed and views released so that the binding keeps no reference to the
    // activity's views.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSubtractionView.setOnClickListener(null);
    btnSubtractionView = null;

    this.target = null;
  }
}
