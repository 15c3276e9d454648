package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.AuditedAdapter;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.AuditeModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 维修养护报表的验收完成界面
 */
public class AuditedMaintainDetailActivity extends BaseActivity {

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
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;
    @BindView(R.id.tv_type)
    ImageView tv_type;
    @BindView(R.id.gridView)
    MyGridView gridView;
    private int type;
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;
    private Context mContext;
    private AuditeModel.TaskBean taskData;
    private ArrayList<AuditeModel.FaultBean> faultData;
    private AuditedAdapter adapter;

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施已审核");
        setBackAction();
        mContext = this;
        initData();
        getDetailData();
        initListener();

    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskData", taskData);//任务数据
                bundle.putSerializable("faultData", (Serializable) faultData.get(i));//故障数据
            }
        });
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(listData.getSuseridName());
            total_faults.setText(listData.getTotal() + "");
            processing_company.setText(listData.getIncidName());
            processing_people.setText(listData.getEuseridName());
            acceptance_opinion.setText(listData.getAuditext());
            String statuc = StringUtils.getStatuc(listData.getStatus());
            acceptance_status.setText(statuc);

        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(lineData.getSuseridName());
            total_faults.setText(lineData.getTotal() + "");
            processing_company.setText(lineData.getIncidName());
            processing_people.setText(lineData.getEuseridName());
            estimated_time.setText(StringUtils.milToSampleTime(lineData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(lineData.getAuditext());
            String statuc = StringUtils.getStatuc(lineData.getStatus());
            acceptance_status.setText(statuc);
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(signData.getSuseridName());
            total_faults.setText(signData.getTotal() + "");
            processing_company.setText(signData.getIncidName());
            processing_people.setText(signData.getEuseridName());
            estimated_time.setText(StringUtils.milToSampleTime(signData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(signData.getAuditext());
            String statuc = StringUtils.getStatuc(signData.getStatus());
            acceptance_status.setText(statuc);
        } else if (type == 4) {
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(otherData.getSuseridName());
            total_faults.setText(otherData.getTotal() + "");
            processing_company.setText(otherData.getIncidName());
            processing_people.setText(otherData.getEuseridName());
            estimated_time.setText(StringUtils.milToSampleTime(otherData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(otherData.getAuditext());
            String statuc = StringUtils.getStatuc(otherData.getStatus());
            acceptance_status.setText(statuc);
        }

    }

    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post().url("http://api.example:8087/app/task/fault/detail.do").addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if (type == 1) {
            builder.addParams("taskid", listData.getTaskid() + "");
        } else if (type == 2) {
            builder.addParams("taskid", lineData.getTaskid() + "");
        } else if (type == 3) {
            builder.addParams("taskid", signData.getTaskid() + "");
        } else if (type == 4) {
            builder.addParams("taskid", otherData.getTaskid() + "");
        }

        builder.build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                AuditeModel model = new Gson().fromJson(response, AuditeModel.class);
                if (model == null) {
                    model = new AuditeModel();
                }
                taskData = model.getTask();//任务基本信息
                faultData = model.getFault();//维修信息
                if (taskData == null) {
                    return;
                }
                String s = "";
                if (taskData.getStyle() == 1) {
                    s = "标杆";
                } else if (taskData.getStyle() == 2) {
                    s = "标志";
                } else if (taskData.getStyle() == 3) {
                    s = "标线";
                } else if (taskData.getStyle() == 4) {
                    s = "窨井盖";
                } else if (taskData.getStyle() == 5) {
                    s = "其他";
                }
                maintenance_type.setText(s);
                estimated_time.setText(StringUtils.milToSampleTime(taskData.getOvertime(), "yyyy-MM-dd HH:mm:ss"));
                adapter = new AuditedAdapter(mContext);
                adapter.setListObj(faultData);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_audited_maintain_detail;
    }
}
