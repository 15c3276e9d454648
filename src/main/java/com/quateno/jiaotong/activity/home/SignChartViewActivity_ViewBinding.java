/*
 * Butter Knife binding for SignChartViewActivity. The constructor looks up six views by id in
 * source through the Finder and writes each into a field of the target. findRequiredViewAsType
 * requires every view to exist with the given type. unbind nulls those fields and drops the target
 * reference, so calling unbind a second time throws IllegalStateException.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.ActionBar;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class SignChartViewActivity_ViewBinding<T extends SignChartViewActivity> implements Unbinder {
  protected T target;

  public SignChartViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The previewColumn id is bound to the columnChartView field, so the layout id and the field
    // name differ.
    target.columnChartView = finder.findRequiredViewAsType(source, R.id.previewColumn, "field 'columnChartView'", ColumnChartView.class);
    target.pieChartView = finder.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    target.actionbar = finder.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.pieChartView1 = finder.findRequiredViewAsType(source, R.id.pieChartView1, "field 'pieChartView1'", PieChartView.class);
    target.tvMonthCount = finder.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    target.tvMonthDetails = finder.findRequiredViewAsType(source, R.id.tv_month_details, "field 'tvMonthDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.columnChartView = null;
    target.pieChartView = null;
    target.actionbar = null;
    target.pieChartView1 = null;
    target.tvMonthCount = null;
    target.tvMonthDetails = null;

    this.target = null;
  }
}
