/*
 * Generated ButterKnife binding that fills seven TextView fields of
 * InspectionSupervisionDetailActivity with views found by id in the given source, and later clears
 * them. The constructor does every lookup at once, so the fields are filled as soon as this object
 * exists. unbind reverses that and may run only once.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class InspectionSupervisionDetailActivity_ViewBinding<T extends InspectionSupervisionDetailActivity> implements Unbinder {
    /**
     * Held until unbind. Null afterwards, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view is not a
     * TextView.
     */
    public InspectionSupervisionDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
        target.record_time = finder.findRequiredViewAsType(source, R.id.record_time, "field 'record_time'", TextView.class);
        target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
        target.check_road = finder.findRequiredViewAsType(source, R.id.check_road, "field 'check_road'", TextView.class);
        target.check_content = finder.findRequiredViewAsType(source, R.id.check_content, "field 'check_content'", TextView.class);
        target.mileage = finder.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
        target.cuesrname = finder.findRequiredViewAsType(source, R.id.cuesrname, "field 'cuesrname'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roadName = null;
        target.record_time = null;
        target.people = null;
        target.check_road = null;
        target.check_content = null;
        target.mileage = null;
        target.cuesrname = null;

        this.target = null;
    }
}
