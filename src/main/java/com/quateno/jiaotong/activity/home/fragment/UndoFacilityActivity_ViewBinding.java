/*
 * Binds the rl_executor view of an UndoFacilityActivity through ButterKnife's Finder when
 * constructed. unbind clears that field and the held target, so a second unbind call finds target
 * null and throws IllegalStateException.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class UndoFacilityActivity_ViewBinding<T extends UndoFacilityActivity> implements Unbinder {
	protected T target;

	public UndoFacilityActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.rl_executor = finder.findRequiredView(source, R.id.rl_executor, "field 'rl_executor'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.rl_executor = null;

		this.target = null;
	}
}
