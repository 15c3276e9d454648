/*
 * Looks up the fragment's chart, three swatch views and three legend labels in the inflated view
 * and assigns them to its fields, then clears them again on unbind.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class ColumnFragment_ViewBinding<T extends ColumnFragment> implements Unbinder {
  protected T target;

  public ColumnFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required view, so the layout must contain every one of these ids for
    // binding to succeed.
    target.ccvJingliHistogram = finder.findRequiredViewAsType(source, R.id.ccv_jingli_histogram, "field 'ccvJingliHistogram'", ColumnChartView.class);
    target.v1 = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.v2 = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.v3 = finder.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  /**
   * unbind may run only once: the target is cleared at the end, so a second call throws
   * IllegalStateException. Nulling the fields drops the fragment's references to the old view.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ccvJingliHistogram = null;
    target.v1 = null;
    target.tv1 = null;
    target.v2 = null;
    target.tv2 = null;
    target.v3 = null;
    target.tv3 = null;

    this.target = null;
  }
}
