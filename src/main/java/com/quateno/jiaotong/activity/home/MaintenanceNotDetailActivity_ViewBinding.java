/*
 * Sets and clears the activity's annotated view fields. The constructor looks up each id in source
 * through the Finder and assigns the result, cast to the field's declared type. unbind later nulls
 * every field and drops its own target reference, so one binding instance can be unbound only
 * once. Adding an @BindView field to the activity means adding a line here and in unbind.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class MaintenanceNotDetailActivity_ViewBinding<T extends MaintenanceNotDetailActivity> implements Unbinder {
	/**
	 * Non-null while bound; unbind sets it to null so it can detect being called twice.
	 */
	protected T target;

	public MaintenanceNotDetailActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// findRequiredViewAsType uses the description string in its error when the id is missing
		// or the view is not of the given class, so binding fails instead of leaving a null field.
		target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
		target.report_time = finder.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
		target.create_people = finder.findRequiredViewAsType(source, R.id.create_people, "field 'create_people'", TextView.class);
		target.maintenance_type = finder.findRequiredViewAsType(source, R.id.maintenance_type, "field 'maintenance_type'", TextView.class);
		target.total_faults = finder.findRequiredViewAsType(source, R.id.total_faults, "field 'total_faults'", TextView.class);
		target.processing_company = finder.findRequiredViewAsType(source, R.id.processing_company, "field 'processing_company'", TextView.class);
		target.processing_people = finder.findRequiredViewAsType(source, R.id.processing_people, "field 'processing_people'", TextView.class);
		target.estimated_time = finder.findRequiredViewAsType(source, R.id.estimated_time, "field 'estimated_time'", TextView.class);
		target.accepter = finder.findRequiredViewAsType(source, R.id.accepter, "field 'accepter'", TextView.class);
		target.acceptance_time = finder.findRequiredViewAsType(source, R.id.acceptance_time, "field 'acceptance_time'", TextView.class);
		target.acceptance_status = finder.findRequiredViewAsType(source, R.id.acceptance_status, "field 'acceptance_status'", TextView.class);
		target.acceptance_opinion = finder.findRequiredViewAsType(source, R.id.acceptance_opinion, "field 'acceptance_opinion'", TextView.class);
		target.iv_fault_photo = finder.findRequiredViewAsType(source, R.id.iv_fault_photo, "field 'iv_fault_photo'", ImageView.class);
		target.iv_fault_photo1 = finder.findRequiredViewAsType(source, R.id.iv_fault_photo1, "field 'iv_fault_photo1'", ImageView.class);
		// tv_type is looked up as an ImageView to match its field type.
		target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Makes unbind single-use; a second call throws instead of silently doing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing each field drops the activity's references to its views after unbinding.
		target.roadName = null;
		target.report_time = null;
		target.create_people = null;
		target.maintenance_type = null;
		target.total_faults = null;
		target.processing_company = null;
		target.processing_people = null;
		target.estimated_time = null;
		target.accepter = null;
		target.acceptance_time = null;
		target.acceptance_status = null;
		target.acceptance_opinion = null;
		target.iv_fault_photo = null;
		target.iv_fault_photo1 = null;
		target.tv_type = null;
		// Dropping the target arms the guard above for any later call.
		this.target = null;
	}
}
