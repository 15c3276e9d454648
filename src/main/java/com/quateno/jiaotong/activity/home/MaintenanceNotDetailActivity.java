/*
 * Fills a read-only detail screen for one task from the same intent extras the fault list uses.
 * "type" 1 reads "taskData", 3 reads "signData", and any other value, including the default 0,
 * reads "otherData". Each branch writes road, creator, times, names and totals from the TaskBean.
 * Times are formatted from milliseconds with StringUtils.milToSampleTime and the pattern
 * yyyy-MM-dd HH:mm:ss. The fields are filled by the generated ButterKnife binding, so they must be
 * bound before initData runs.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class MaintenanceNotDetailActivity extends BaseActivity {

	@BindView(R.id.roadName)
	TextView roadName;
	@BindView(R.id.report_time)
	TextView report_time;
	@BindView(R.id.create_people)
	TextView create_people;
	@BindView(R.id.maintenance_type)
	TextView maintenance_type;
	@BindView(R.id.total_faults)
	TextView total_faults;
	@BindView(R.id.processing_company)
	TextView processing_company;
	@BindView(R.id.processing_people)
	TextView processing_people;
	@BindView(R.id.estimated_time)
	TextView estimated_time;
	@BindView(R.id.accepter)
	TextView accepter;
	@BindView(R.id.acceptance_time)
	TextView acceptance_time;
	@BindView(R.id.acceptance_status)
	TextView acceptance_status;
	@BindView(R.id.acceptance_opinion)
	TextView acceptance_opinion;
	@BindView(R.id.iv_fault_photo)
	ImageView iv_fault_photo;
	@BindView(R.id.iv_fault_photo1)
	ImageView iv_fault_photo1;
	/**
	 * Bound as an ImageView even though its name suggests text; nothing in this class writes to
	 * it.
	 */
	@BindView(R.id.tv_type)
	ImageView tv_type;

	private int type;
	private MaintenanceModel.TaskBean taskData;
	private MaintenanceModel.TaskBean signData;
	private MaintenanceModel.TaskBean otherData;

	@Override
	protected void initViews() {
		ActionBar.setTitle("设施已验收");
		setBackAction();
		initData();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		// Reads all three beans. The branch below dereferences only one of them, so the extras
		// must be present and the matching key set.
		taskData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("taskData");
		signData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("signData");
		otherData = (MaintenanceModel.TaskBean) getIntent().getExtras().getSerializable("otherData");
		if (type == 1) {
			roadName.setText(taskData.getRoadname());
			// Long.valueOf turns the send time into a boxed long, which milToSampleTime formats as
			// a date-time string.
			report_time.setText(StringUtils.milToSampleTime(Long.valueOf(taskData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
			create_people.setText(taskData.getSuseridName());
			// The label comes from the last fault whose type is 1, 2 or 4. Other types keep the
			// previous label, and an empty fault list leaves it blank.
			String typeName = "";
			for (int i = 0; i < taskData.getFault().size(); i++) {
				if (taskData.getFault().get(i).getType() == 1) {
					typeName = "标杆";
				} else if (taskData.getFault().get(i).getType() == 2) {
					typeName = "标志";
				} else if (taskData.getFault().get(i).getType() == 4) {
					typeName = "其他";
				}
			}
			maintenance_type.setText(typeName);
			// Concatenating with "" passes a CharSequence to setText. A bare int would select the
			// overload that treats it as a string resource id.
			total_faults.setText("" + taskData.getTotal());
			processing_company.setText(taskData.getIncidName());
			processing_people.setText(taskData.getEuseridName());
			// Filled from the check time, the same value used for the acceptance time below.
			estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(taskData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));

			accepter.setText(taskData.getCuidName());
			acceptance_time.setText(StringUtils.milToSampleTime(Long.valueOf(taskData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));
			// Each pass overwrites the same views. After the loop they hold the last fault's
			// message, opinion and picture, and an empty list leaves the layout's defaults.
			for (int i = 0; i < taskData.getFault().size(); i++) {
				acceptance_status.setText(taskData.getFault().get(i).getMessage());
				acceptance_opinion.setText(taskData.getFault().get(i).getCopinion());
				// Glide loads asynchronously and a new request on the same ImageView replaces the
				// earlier one, so the last fault's picture is the one shown. The same picture goes
				// into both image views.
				Glide.with(baseActivity).load("http://images.example:8087/" + taskData.getFault().get(i).getFpicture()).into(iv_fault_photo);
				Glide.with(baseActivity).load("http://images.example:8087/" + taskData.getFault().get(i).getFpicture()).into(iv_fault_photo1);
			}
		} else if (type == 3) {
			roadName.setText(signData.getRoadname());
			report_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
			create_people.setText(signData.getSuseridName());
			// Same label rule as the type 1 branch.
			String typeName = "";
			for (int i = 0; i < signData.getFault().size(); i++) {
				if (signData.getFault().get(i).getType() == 1) {
					typeName = "标杆";
				} else if (signData.getFault().get(i).getType() == 2) {
					typeName = "标志";
				} else if (signData.getFault().get(i).getType() == 4) {
					typeName = "其他";
				}
			}
			maintenance_type.setText(typeName);
			total_faults.setText("" + signData.getTotal());
			processing_company.setText(signData.getIncidName());
			processing_people.setText(signData.getEuseridName());
			estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));
			accepter.setText(signData.getCuidName());
			acceptance_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));
			// As in the type 1 branch, only the last fault's values remain in these views.
			for (int i = 0; i < signData.getFault().size(); i++) {
				acceptance_status.setText(signData.getFault().get(i).getMessage());
				acceptance_opinion.setText(signData.getFault().get(i).getCopinion());
				Glide.with(baseActivity).load("http://images.example:8087/" + signData.getFault().get(i).getFpicture()).into(iv_fault_photo);
				Glide.with(baseActivity).load("http://images.example:8087/" + signData.getFault().get(i).getFpicture()).into(iv_fault_photo1);
			}

		} else {
			roadName.setText(otherData.getRoadname());
			report_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
			create_people.setText(otherData.getSuseridName());
			String typeName = "";
			for (int i = 0; i < otherData.getFault().size(); i++) {
				if (otherData.getFault().get(i).getType() == 1) {
					typeName = "标杆";
				} else if (otherData.getFault().get(i).getType() == 2) {
					typeName = "标志";
				} else if (otherData.getFault().get(i).getType() == 4) {
					typeName = "其他";
				}
			}
			maintenance_type.setText(typeName);
			total_faults.setText("" + otherData.getTotal());
			processing_company.setText(otherData.getIncidName());
			processing_people.setText(otherData.getEuseridName());
			estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));
			accepter.setText(otherData.getCuidName());
			acceptance_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));
			// Only the last fault's message, opinion and picture stay visible.
			for (int i = 0; i < otherData.getFault().size(); i++) {
				acceptance_status.setText(otherData.getFault().get(i).getMessage());
				acceptance_opinion.setText(otherData.getFault().get(i).getCopinion());
				Glide.with(baseActivity).load("http://images.example:8087/" + otherData.getFault().get(i).getFpicture()).into(iv_fault_photo);
				Glide.with(baseActivity).load("http://images.example:8087/" + otherData.getFault().get(i).getFpicture()).into(iv_fault_photo1);
			}
		}
	}

	@Override
	protected int setContentViewId() {
		// The layout must contain every id bound in the ViewBinding class, or binding fails.
		return R.layout.activity_maintenance_not_detail;
	}
}
