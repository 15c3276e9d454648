package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.AuditeModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class CheckFaultsActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.report_time)
    TextView report_time;
    @BindView(R.id.create_people)
    TextView create_people;
    @BindView(R.id.maintain_num)
    TextView maintain_num;
    @BindView(R.id.fault_cause)
    TextView fault_cause;
    @BindView(R.id.faults_type)
    TextView faults_type;
    @BindView(R.id.serious_degree)
    TextView serious_degree;
    @BindView(R.id.fault_photo)
    ImageView fault_photo;
    @BindView(R.id.finish_time)
    TextView finish_time;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.finish_photo)
    ImageView finish_photo;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.full_image)
    ImageView full_image;
    private AuditeModel.FaultBean faultData;
    private AuditeModel.TaskBean taskData;
    public static final int PASS_CODE = 1001;
    public static final int REFUSE_CODE = 1002;
    public int num = 0;

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施验收");
        setBackAction();
        initData();
        initListener();
    }

    private void initListener() {
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("验收意见不能为空");
                    return;
                }
                faultData.setIsPass("1");
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", et_content.getText().toString());
                bundle.putString("isPass", faultData.getIsPass());
                bundle.putInt("num",num);
                backIntent.putExtras(bundle);
                setResult(PASS_CODE, backIntent);
                finish();
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("验收意见不能为空");
                    return;
                }
                faultData.setIsPass("2");
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", et_content.getText().toString());
                bundle.putString("isPass", faultData.getIsPass());
                bundle.putInt("num",num);
                backIntent.putExtras(bundle);
                setResult(REFUSE_CODE, backIntent);
                finish();
            }
        });
        fault_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.VISIBLE);
                Glide.with(baseActivity).load("http://api.example:8087/" + faultData.getFpicture()).into(full_image);
            }
        });
        finish_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.VISIBLE);
                Glide.with(baseActivity).load("http://api.example:8087/" + faultData.getOpicture()).into(full_image);
            }
        });
        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskData = (AuditeModel.TaskBean) bundle.getSerializable("taskData");//任务数据
            faultData = (AuditeModel.FaultBean) bundle.getSerializable("faultData");//故障信息
            num = bundle.getInt("num");
        }
        roadName.setText(taskData.getRoadname());
        report_time.setText(StringUtils.milToSampleTime(faultData.getUtime(), "yyyy-MM-dd HH:mm:ss"));
        create_people.setText(faultData.getUsername());
        maintain_num.setText(faultData.getFaultid() + "");
        String s = "";
        if (taskData.getStyle() == 1) {
            s = "标杆故障";
            String s1 = StringUtils.benchmarkingGetBug(faultData.getContent());
            fault_cause.setText(s1);
        } else if (taskData.getStyle() == 2) {
            s = "标志故障";
            String s1 = StringUtils.signbeanGetBug(faultData.getContent());
            fault_cause.setText(s1);
        } else if (taskData.getStyle() == 4 || taskData.getStyle() == 5) {
            s = "其他故障";
            String s1 = StringUtils.benchmarkingGetBug(faultData.getContent());
            fault_cause.setText(s1);
        } else if (taskData.getStyle() == 3) {
            s = "标线故障";
            String s1 = StringUtils.benchmarkingGetBug(faultData.getContent());
            fault_cause.setText(s1);
        }
        faults_type.setText(s);
        String clazz = StringUtils.getClazz(faultData.getClazz());
        serious_degree.setText(clazz);
        finish_time.setText(StringUtils.milToSampleTime(faultData.getOtime(), "yyyy-MM-dd HH:mm:ss"));
        finish.setText(faultData.getOpinion());
        Glide.with(baseActivity).load("http://api.example:8087/" + faultData.getFpicture()).into(fault_photo);
        Glide.with(baseActivity).load("http://api.example:8087/" + faultData.getOpicture()).into(finish_photo);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_faults;
    }
}
