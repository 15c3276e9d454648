/*
 * Shows the details of a maintenance task whose approval failed. The fields carried in the
 * launching Intent are shown at once; then the task's detail is fetched from the server and fills
 * the remaining fields and a grid of fault entries. Tapping a grid entry loads that fault's
 * picture into a full-screen image view, and tapping the image hides it again. initData must run
 * before getDetailData because the request sends the task id from listData.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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

import java.util.ArrayList;

import okhttp3.Call;

public class ApprovalFailureMaintanceDetailActivity extends BaseActivity {

    private Context mContext;
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_type)
    ImageView tv_type;
    @BindView(R.id.report_time)
    TextView report_time;
    @BindView(R.id.total_faults)
    TextView total_faults;
    @BindView(R.id.maintenance_type)
    TextView maintenance_type;
    @BindView(R.id.estimated_time)
    TextView estimated_time;
    @BindView(R.id.create_people)
    TextView create_people;
    @BindView(R.id.processing_company)
    TextView processing_company;
    @BindView(R.id.processing_people)
    TextView processing_people;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;
    @BindView(R.id.full_image)
    ImageView full_image;
    private NewFacilitiesModel.ListBean listData;
    private AuditeModel.TaskBean taskData;
    /**
     * Faults from the last detail response; the grid adapter is given this same list, so a grid
     * position indexes straight into it.
     */
    private ArrayList<AuditeModel.FaultBean> faultData;
    private AuditedAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_failure_maintain_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("审批失败详情");
        setBackAction();
        mContext = this;
        initData();
        getDetailData();
        initListener();
    }

    private void initListener() {
        // No adapter is set until faultData is assigned, so a tapped position i refers to an entry
        // of the current faultData.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                full_image.setVisibility(View.VISIBLE);
                // The fault's picture path is appended to the server base to form the image URL
                // that Glide loads into the full-screen view.
                Glide.with(mContext).load("http://transit.example:8087/" + faultData.get(i).getFpicture()).into(full_image);
            }
        });
        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                full_image.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The Intent must carry extras with a Serializable ListBean under "listData", or this line
        // throws.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        roadName.setText(listData.getRoadname());
        report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
        total_faults.setText(listData.getTotal() + "");
        acceptance_opinion.setText(listData.getAppcontent());
        acceptance_status.setText(listData.getAuditext());
    }

    private void getDetailData() {
        OkHttpUtils
                .post()
                .url("http://transit.example:8087/app/task/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext))
                .addParams("taskid", "" + listData.getTaskid())
                .build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body is ignored and the views keep the values set in initData.
                        if (StringUtils.isEmpty(response))
                            return;
                        AuditeModel auditeModel = new Gson().fromJson(response, AuditeModel.class);
                        // If Gson yields null, an empty model is used so the getters below can be
                        // called; nothing is filled unless both the task and the fault list are
                        // non-null.
                        if (auditeModel == null) {
                            auditeModel = new AuditeModel();
                        }
                        taskData = auditeModel.getTask();
                        faultData = auditeModel.getFault();
                        if (taskData != null && faultData != null) {
                            String title = "";
                            for (int i = 0; i < faultData.size(); i++) {
                                String clazz = StringUtils.getClazz(faultData.get(i).getClazz());
                                // Wrapping both sides in commas makes the check match whole
                                // entries only. With title "AB", clazz "A" is tested as ",A,"
                                // against ",AB," and is added. For classes A, B, A the title goes
                                // "A", then "A,B", then stays "A,B".
                                if (!("," + title + ",").contains("," + clazz + ",")) {
                                    title = title.isEmpty() ? clazz : title + "," + clazz;
                                }
                            }
                            maintenance_type.setText(title);
                            estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(taskData.getOvertime()), "yyyy-MM-dd HH:mm:ss"));
                            create_people.setText(taskData.getSuseridName());
                            processing_company.setText(taskData.getIncidName());
                            processing_people.setText(taskData.getEuseridName());
                            // A new adapter is built for each response and given the fault list;
                            // notifyDataSetChanged then refreshes the grid with it.
                            adapter = new AuditedAdapter(mContext);
                            adapter.setListObj(faultData);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
