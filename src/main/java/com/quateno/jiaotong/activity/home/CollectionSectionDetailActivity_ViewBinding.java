/*
 * Connects the view fields of a CollectionSectionDetailActivity to views in a layout source, and
 * disconnects them again. The constructor looks up each view by resource ID through the Finder,
 * which checks it against the given widget class and assigns it to the matching field on the
 * target. unbind then sets the same seventeen fields to null and drops the target, so the pair
 * must run in that order and only once. A later unbind, or one after the reference is lost, stops
 * with IllegalStateException instead of touching a stale activity.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.MyListView;

public class CollectionSectionDetailActivity_ViewBinding<T extends CollectionSectionDetailActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the fields it assigned; null means the bindings are already
     * cleared.
     */
    protected T target;

    public CollectionSectionDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted text only labels the field in the error raised when a required view is absent
        // from the source or has another type.
        target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.iv_photo = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.iv_mark_photo = finder.findRequiredViewAsType(source, R.id.iv_mark_photo, "field 'iv_mark_photo'", ImageView.class);
        target.location_type = finder.findRequiredViewAsType(source, R.id.location_type, "field 'location_type'", TextView.class);
        target.anzhuang_type = finder.findRequiredViewAsType(source, R.id.anzhuang_type, "field 'anzhuang_type'", TextView.class);
        target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.guige = finder.findRequiredViewAsType(source, R.id.guige, "field 'guige'", TextView.class);
        target.safety_status = finder.findRequiredViewAsType(source, R.id.safety_status, "field 'safety_status'", TextView.class);
        target.existing_problem = finder.findRequiredViewAsType(source, R.id.existing_problem, "field 'existing_problem'", TextView.class);
        target.biaogan = finder.findRequiredViewAsType(source, R.id.biaogan, "field 'biaogan'", TextView.class);
        // The layout must declare this view as MyListView (or a subclass), not a plain ListView,
        // or the typed lookup fails.
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
        target.layout_shenghe = finder.findRequiredViewAsType(source, R.id.layout_shenghe, "field 'layout_shenghe'", LinearLayout.class);
        target.shengheqingkuang = finder.findRequiredViewAsType(source, R.id.shengheqingkuang, "field 'shengheqingkuang'", TextView.class);
        target.shengheyijian = finder.findRequiredViewAsType(source, R.id.shengheyijian, "field 'shengheyijian'", TextView.class);
        target.full_image = finder.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
        target.re_acquisition = finder.findRequiredViewAsType(source, R.id.re_acquisition, "field 're_acquisition'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise silently null fields of an
        // activity that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.address = null;
        target.date = null;
        target.iv_photo = null;
        target.iv_mark_photo = null;
        target.location_type = null;
        target.anzhuang_type = null;
        target.type = null;
        target.guige = null;
        target.safety_status = null;
        target.existing_problem = null;
        target.biaogan = null;
        target.listView = null;
        target.layout_shenghe = null;
        target.shengheqingkuang = null;
        target.shengheyijian = null;
        target.full_image = null;
        target.re_acquisition = null;

        // Clearing the reference last lets the guard above detect repeated calls and releases the
        // activity.
        this.target = null;
    }
}
