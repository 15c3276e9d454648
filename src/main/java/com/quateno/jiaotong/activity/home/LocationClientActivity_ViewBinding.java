/*
 * Generated ButterKnife binding that fills eight view fields of LocationClientActivity by id from
 * the source: four TextViews, three ImageViews and one LinearLayout. unbind clears them again.
 * Only references are assigned here; no click listeners or other behaviour are attached.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class LocationClientActivity_ViewBinding<T extends LocationClientActivity> implements Unbinder {
    protected T target;

    public LocationClientActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.current_location = finder.findRequiredViewAsType(source, R.id.current_location, "field 'current_location'", TextView.class);
        // The class argument must match the view's real type. For example, iv_route, start_patrol
        // and end_patrol are checked as ImageView, and a mismatch throws instead of assigning.
        target.iv_route = finder.findRequiredViewAsType(source, R.id.iv_route, "field 'iv_route'", ImageView.class);
        target.start_patrol = finder.findRequiredViewAsType(source, R.id.start_patrol, "field 'start_patrol'", ImageView.class);
        target.end_patrol = finder.findRequiredViewAsType(source, R.id.end_patrol, "field 'end_patrol'", ImageView.class);
        target.layout_current_location = finder.findRequiredViewAsType(source, R.id.layout_current_location, "field 'layout_current_location'", LinearLayout.class);
        target.start_navigation = finder.findRequiredViewAsType(source, R.id.start_navigation, "field 'start_navigation'", TextView.class);
        target.patrol_immediately = finder.findRequiredViewAsType(source, R.id.patrol_immediately, "field 'patrol_immediately'", TextView.class);
        target.start_time = finder.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.current_location = null;
        target.iv_route = null;
        target.start_patrol = null;
        target.end_patrol = null;
        target.layout_current_location = null;
        target.start_navigation = null;
        target.patrol_immediately = null;
        target.start_time = null;

        this.target = null;
    }
}
