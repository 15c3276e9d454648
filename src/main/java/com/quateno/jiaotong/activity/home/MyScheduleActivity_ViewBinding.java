/*
 * Looks up the activity's views by id and assigns them to its fields. Clicks on the day and route
 * text views are routed to onViewClicked through debounced listeners. unbind reverses this by
 * clearing the fields and listeners.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.RotatingImages;

public class MyScheduleActivity_ViewBinding<T extends MyScheduleActivity> implements Unbinder {
  protected T target;

  private View tvTimeView;
  private View tvAreaView;

  /**
   * Each findRequired call fails with the given description when the id is missing from the
   * layout; the two clickable views are kept so their listeners can be cleared in unbind.
   */
  public MyScheduleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // passing the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riTime = finder.findRequiredViewAsType(source, R.id.ri_time, "field 'riTime'", RotatingImages.class);
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riArea = finder.findRequiredViewAsType(source, R.id.ri_area, "field 'riArea'", RotatingImages.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.riTime = null;
    target.tvArea = null;
    target.riArea = null;
    target.mMapView = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;

    this.target = null;
  }
}
