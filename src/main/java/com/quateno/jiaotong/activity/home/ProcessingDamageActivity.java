/*
 * Shows one fault record and starts its handling. initViews reads the intent: the int "type"
 * selects which of three serialized beans (taskData, signData or otherData) fills road name, time,
 * severity, description and picture, while the reporter name comes straight from the intent and a
 * separate int "style" picks the fault type label. The start button sends the chosen bean's road
 * name and fault id, plus incidName, euseridName and taskid from the same intent, on to
 * DamageLocationClientActivity. The type field is set once in initViews and reused by the click
 * listener, so the screen and the forwarded data come from the same bean.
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

/**
 * 故障处理
 */
public class ProcessingDamageActivity extends BaseActivity {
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
     * Only the bean that matches type is dereferenced, so the other two may be absent from the
     * intent.
     */
    private MaintenanceModel.FaultBean taskBean;
    private MaintenanceModel.FaultBean signBean;
    private MaintenanceModel.FaultBean otherBean;
    /**
     * Defaults to 0 when missing; any value other than 1, 3 and 4 leaves the views with their
     * layout text and sends no route or fault id.
     */
    private int type;// 1 任务抽检  3  标志标牌   4 其他
    private String suseridName;
    /**
     * incidName and euseridName are never shown on this screen; they are only forwarded in the
     * bundle when the start button is tapped.
     */
    private String incidName;
    private String euseridName;
    private int taskId;
    /**
     * Fault type code read independently of type: 1, 2 and 4 map to labels, while 3, 0 or any
     * other value gives an empty label.
     */
    private int style;

    /**
     * 设置布局
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_processing_damage;
    }


    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障处理");
        setBackAction();
        type = getIntent().getIntExtra("type", 0);
        suseridName = getIntent().getStringExtra("suseridName");
        incidName = getIntent().getStringExtra("incidName");
        euseridName = getIntent().getStringExtra("euseridName");
        taskId = getIntent().getIntExtra("taskid", 0);
        style = getIntent().getIntExtra("style", 0);
        // getExtras must not be null, so the intent has to carry at least one extra; a missing key
        // simply yields a null bean.
        taskBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("taskData");
        signBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("signData");
        otherBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("otherData");
        if (type == 1) {
            roadName.setText(taskBean.getRoadname());
            // utime is a string of epoch milliseconds formatted as year-month-day
            // hours:minutes:seconds; a non-numeric value throws NumberFormatException from
            // Long.valueOf.
            date.setText(StringUtils.milToSampleTime(Long.valueOf(taskBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            // The severity text is whatever StringUtils.getClazz returns for the bean's clazz
            // value.
            String serious = StringUtils.getClazz(taskBean.getClazz());
            serious_degree.setText(serious);
            String fault_typd = "";
            if (style == 1) {
                fault_typd = "标杆";
            } else if (style == 2) {
                fault_typd = "标志";
            } else if (style == 4) {
                fault_typd = "其他";
            }
            fault_type.setText(fault_typd);
            fault_describe.setText(taskBean.getExp());
            Glide.with(this).load("http://images.example:8087/" + taskBean.getFpicture()).into(iv_image);
        } else if (type == 3) {
            roadName.setText(signBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(signBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String serious = StringUtils.getClazz(signBean.getClazz());
            serious_degree.setText(serious);
            String fault_typd = "";
            if (style == 1) {
                fault_typd = "标杆";
            } else if (style == 2) {
                fault_typd = "标志";
            } else if (style == 4) {
                fault_typd = "其他";
            }
            fault_type.setText(fault_typd);
            fault_describe.setText(signBean.getExp());
            Glide.with(this).load("http://images.example:8087/" + signBean.getFpicture()).into(iv_image);
        } else if (type == 4) {
            roadName.setText(otherBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(otherBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String serious = StringUtils.getClazz(otherBean.getClazz());
            serious_degree.setText(serious);
            String fault_typd = "";
            if (style == 1) {
                fault_typd = "标杆";
            } else if (style == 2) {
                fault_typd = "标志";
            } else if (style == 4) {
                fault_typd = "其他";
            }
            fault_type.setText(fault_typd);
            fault_describe.setText(otherBean.getExp());
            Glide.with(this).load("http://images.example:8087/" + otherBean.getFpicture()).into(iv_image);
        }

        start_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The same type check as in initViews picks the bean, so route and fault id come
                // from the record on screen.
                if (type == 1) {
                    bundle.putString("route", taskBean.getRoadname());
                    // The fault id is sent as a string by appending an empty string, so 12 becomes
                    // "12".
                    bundle.putString("faultid", taskBean.getFaultid()+"");
                } else if (type == 3) {
                    bundle.putString("route", signBean.getRoadname());
                    bundle.putString("faultid", signBean.getFaultid()+"");
                } else if (type == 4) {
                    bundle.putString("route", otherBean.getRoadname());
                    bundle.putString("faultid", otherBean.getFaultid()+"");
                }
                bundle.putString("incidName", incidName);
                bundle.putString("euseridName", euseridName);
                // taskid was read with a default of 0, so a launching intent without it forwards
                // 0.
                bundle.putInt("taskid", taskId);
                SystemUtils.jumpActivity(ProcessingDamageActivity.this, DamageLocationClientActivity.class, bundle);
            }
        });
    }
}
