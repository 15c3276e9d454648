/*
 * Shows one reported fault and lets the user start handling it. initViews reads the int type,
 * three names, a taskid and three FaultBean extras from the intent. For type 1, 3 or 4 it fills
 * the road, time, reporter, severity, fault type, description and picture from the matching bean.
 * Clicking start_check forwards that bean's road and faultid, together with the passed names and
 * taskid, to FacilityLocationClientActivity. The click handler reads the same type field, so the
 * display and the forwarded data always come from the same bean.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class AddNewDamageActivity extends BaseActivity {
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.serious_degree)
    TextView serious_degree;
    @BindView(R.id.fault_type)
    TextView fault_type;
    @BindView(R.id.fault_describe)
    TextView fault_describe;
    @BindView(R.id.start_check)
    TextView start_check;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    /**
     * Selects the bean: 1 uses taskBean, 3 signBean, 4 otherBean. Any other value, including the
     * default 0, fills no fields, and the click bundle then carries no route or faultid.
     */
    private int type;
    private MaintenanceModel.FaultBean taskBean;
    private MaintenanceModel.FaultBean signBean;
    private MaintenanceModel.FaultBean otherBean;

    /**
     * Only suseridName is shown here; incidName and euseridName are just passed on to the next
     * screen.
     */
    private String incidName, suseridName, euseridName;
    /**
     * Defaults to 0 when the caller omits the extra, and is forwarded as an int, unlike faultid.
     */
    private int taskId;

    @Override
    protected void initViews() {
        ActionBar.setTitle("故障处理");
        setBackAction();
        type = getIntent().getIntExtra("type", 0);
        suseridName = getIntent().getStringExtra("suseridName");
        incidName = getIntent().getStringExtra("incidName");
        euseridName = getIntent().getStringExtra("euseridName");
        taskId = getIntent().getIntExtra("taskid", 0);
        // The extra keys differ from the field names: "taskData" fills taskBean and "signData"
        // fills signBean.
        taskBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("taskData");
        signBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("signData");
        otherBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("otherData");

        if (type == 1) {
            roadName.setText(taskBean.getRoadname());
            // utime is parsed with Long.valueOf as milliseconds, so a non-numeric value throws
            // NumberFormatException.
            date.setText(StringUtils.milToSampleTime(Long.valueOf(taskBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            // clazz gives the severity text, the fault's type the type label. Only types 1, 2 and 4
            // map to a label; any other type leaves fault type empty.
            String seriousDegree = StringUtils.getClazz(taskBean.getClazz());
            serious_degree.setText(seriousDegree);
            String faultType = "";
            if (taskBean.getType() == 1) {
                faultType = "标杆";
            } else if (taskBean.getType() == 2) {
                faultType = "标志";
            } else if (taskBean.getType() == 4) {
                faultType = "其他";
            }
            fault_type.setText(faultType);
            fault_describe.setText(taskBean.getExp());
            // The stored picture path is appended to the server base to form the image URL.
            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load("http://api.example:8087/" + taskBean.getFpicture()).into(iv_image);
        } else if (type == 3) {
            roadName.setText(signBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(signBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String seriousDegree = StringUtils.getClazz(signBean.getClazz());
            serious_degree.setText(seriousDegree);
            String faultType = "";
            if (signBean.getType() == 1) {
                faultType = "标杆";
            } else if (signBean.getType() == 2) {
                faultType = "标志";
            } else if (signBean.getType() == 4) {
                faultType = "其他";
            }
            fault_type.setText(faultType);
            fault_describe.setText(signBean.getExp());
            Glide.with(this).load("http://api.example:8087/" + signBean.getFpicture()).into(iv_image);
        } else if (type == 4) {
            roadName.setText(otherBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(otherBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String seriousDegree = StringUtils.getClazz(otherBean.getClazz());
            serious_degree.setText(seriousDegree);
            String faultType = "";
            if (otherBean.getType() == 1) {
                faultType = "标杆";
            } else if (otherBean.getType() == 2) {
                faultType = "标志";
            } else if (otherBean.getType() == 4) {
                faultType = "其他";
            }
            fault_type.setText(faultType);
            fault_describe.setText(otherBean.getExp());
            Glide.with(this).load("http://api.example:8087/" + otherBean.getFpicture()).into(iv_image);
        }

        // The bundle is built when the button is clicked, using whichever bean type selected at
        // startup.
        start_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putString("route", taskBean.getRoadname());
                    // faultid is sent as a string built by appending "", while taskid below is put
                    // as an int.
                    bundle.putString("faultid", "" + taskBean.getFaultid());
                } else if (type == 3) {
                    bundle.putString("route", signBean.getRoadname());
                    bundle.putString("faultid", "" + signBean.getFaultid());
                } else if (type == 4) {
                    bundle.putString("route", otherBean.getRoadname());
                    bundle.putString("faultid", "" + otherBean.getFaultid());
                }
                bundle.putString("incidName", incidName);
                bundle.putString("euseridName", euseridName);
                bundle.putInt("taskid", taskId);
                // The bundle is handed to SystemUtils.jumpActivity with
                // FacilityLocationClientActivity as the destination.
                SystemUtils.jumpActivity(AddNewDamageActivity.this, FacilityLocationClientActivity.class, bundle);
            }
        });
    }

    /**
     * Layout for this screen; it must contain every view id bound above.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_processing_damage;
    }
}
