/*
 * Gives ButterKnife a factory that builds the binding object, which fills and later clears this
 * activity's annotated views.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceNotDetailActivity_ViewBinder implements ViewBinder<MaintenanceNotDetailActivity> {
	@Override
	public Unbinder bind(Finder finder, MaintenanceNotDetailActivity target, Object source) {
		return new MaintenanceNotDetailActivity_ViewBinding<>(target, finder, source);
	}
}
