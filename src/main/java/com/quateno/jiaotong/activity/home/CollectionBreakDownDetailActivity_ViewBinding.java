/*
 * Connects the views of the breakdown-detail screen to fields of its activity and later clears
 * them. The constructor looks up nine required views in the given source by resource id and stores
 * each one, cast to TextView or ImageView, in the matching field of the target. unbind nulls the
 * same fields and drops the target reference, so it can succeed only once per binding.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class CollectionBreakDownDetailActivity_ViewBinding<T extends CollectionBreakDownDetailActivity>
        implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when an id is absent or the view has another type, so the
     * layout must contain all nine ids with these view classes.
     */
    public CollectionBreakDownDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
        target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.fault_type = finder.findRequiredViewAsType(source, R.id.fault_type, "field 'fault_type'", TextView.class);
        target.serious_degree = finder.findRequiredViewAsType(source, R.id.serious_degree, "field 'serious_degree'", TextView.class);
        target.fault_describe = finder.findRequiredViewAsType(source, R.id.fault_describe, "field 'fault_describe'", TextView.class);
        target.audit_describe = finder.findRequiredViewAsType(source, R.id.audit_describe, "field 'audit_describe'", TextView.class);
        target.audit_opinion = finder.findRequiredViewAsType(source, R.id.audit_opinion, "field 'audit_opinion'", TextView.class);
        target.restart_check = finder.findRequiredViewAsType(source, R.id.restart_check, "field 'restart_check'", TextView.class);
        target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roadName = null;
        target.date = null;
        target.fault_type = null;
        target.serious_degree = null;
        target.fault_describe = null;
        target.audit_describe = null;
        target.audit_opinion = null;
        target.restart_check = null;
        target.iv_image = null;

        this.target = null;
    }
}
