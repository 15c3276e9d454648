/*
 * Passes a RereportFaultActivity and its view source to a new RereportFaultActivity_ViewBinding,
 * which fills the bound views and is returned as the Unbinder that clears them.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RereportFaultActivity_ViewBinder implements ViewBinder<RereportFaultActivity> {
	@Override
	public Unbinder bind(Finder finder, RereportFaultActivity target, Object source) {
		return new RereportFaultActivity_ViewBinding<>(target, finder, source);
	}
}
