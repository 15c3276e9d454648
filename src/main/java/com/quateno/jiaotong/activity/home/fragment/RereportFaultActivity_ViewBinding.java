/*
 * Looks up the three views that RereportFaultActivity marks with @BindView, stores them in its
 * fields, and clears them again on unbind.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.widget.RadioGroupList;

public class RereportFaultActivity_ViewBinding<T extends com.quateno.jiaotong.activity.home.fragment.RereportFaultActivity> implements Unbinder {
	protected T target;

	public RereportFaultActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// The description string names the field in the error raised when the view is missing from
		// the source; the AsType form also casts to the given class.
		target.tv_why = finder.findRequiredView(source, R.id.tv_why, "field 'tv_why'");
		target.rgl_why = finder.findRequiredViewAsType(source, R.id.rgl_why, "field 'rgl_why'", RadioGroupList.class);
		target.rgl_lv = finder.findRequiredViewAsType(source, R.id.rgl_lv, "field 'rgl_lv'", RadioGroupList.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_why = null;
		target.rgl_why = null;
		target.rgl_lv = null;

		this.target = null;
	}
}
