/*
 * Shows the details of a maintenance task that has already passed acceptance. initViews sets the
 * title and back action, then initData fills the header fields from one of four serializable
 * ListBean extras, chosen by the int extra "type" (1 to 4). getDetailData then posts that bean's
 * taskid, with the appkey, to the fault detail endpoint. Its response sets the maintenance type
 * label, overwrites the estimated time with the task's overtime, and loads the fault list into an
 * AuditedAdapter on the grid. The int field type is written once in initData and read again in
 * getDetailData, so the two calls must run in that order.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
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

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 养护已验收界面
 */

public class AcceptancedMaintanceDetailActivity extends BaseActivity {
    /**
     * The view fields are package-visible so the binding class in the same package can assign
     * them; every id here must exist in the layout from setContentViewId, because each is looked
     * up as a required view.
     */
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
    @BindView(R.id.acceptance_date)
    TextView acceptance_date;
    @BindView(R.id.tv_type)
    ImageView tv_type;
    @BindView(R.id.gridView)
    MyGridView gridView;

    /**
     * Source category passed by the caller: 1 reads listData, 2 lineData, 3 signData, 4 otherData.
     * It defaults to 0 when the extra is missing, and then initData fills no field and no taskid
     * is posted.
     */
    private int type;
    private AuditedAdapter adapter;
    private Context mContext;
    /**
     * Both fields are reassigned from each detail response; faultData is what the grid adapter
     * displays.
     */
    private ArrayList<AuditeModel.FaultBean> faultData;
    private AuditeModel.TaskBean taskData;

    /**
     * All four beans are read from the extras, but only the one matching type is dereferenced, so
     * the others may be null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;

    /**
     * mContext must be set before getDetailData, which uses it for the appkey and the callback.
     * initData must also come first, since the taskid is taken from the bean that it selects by
     * type.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("设施已验收");
        setBackAction();
        mContext = this;
        initData();
        getDetailData();
    }

    /**
     * Each time string from the bean is parsed with Long.valueOf as milliseconds and formatted
     * with the pattern shown, so a non-numeric value throws NumberFormatException here.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // In this branch estimated_time is not filled from the bean; it only gets a value once the
        // detail response supplies the task's overtime.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(listData.getSuseridName());
            total_faults.setText("" + listData.getTotal());
            processing_company.setText(listData.getIncidName());
            processing_people.setText(listData.getEuseridName());

            acceptance_opinion.setText(listData.getAuditext());
            // The numeric status is mapped to display text by StringUtils.getStatuc before it is
            // shown.
            String status = StringUtils.getStatuc(listData.getStatus());
            acceptance_status.setText(status);
        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(lineData.getSuseridName());
            total_faults.setText("" + lineData.getTotal());
            processing_company.setText(lineData.getIncidName());
            processing_people.setText(lineData.getEuseridName());
            // This value is replaced by the task's overtime once the detail request returns a
            // task.
            estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));

            acceptance_opinion.setText(lineData.getAuditext());
            String status = StringUtils.getStatuc(lineData.getStatus());
            acceptance_status.setText(status);
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(signData.getSuseridName());
            total_faults.setText("" + signData.getTotal());
            processing_company.setText(signData.getIncidName());
            processing_people.setText(signData.getEuseridName());
            estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));

            acceptance_opinion.setText(signData.getAuditext());
            String status = StringUtils.getStatuc(signData.getStatus());
            acceptance_status.setText(status);
        } else if (type == 4) {
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(otherData.getSuseridName());
            total_faults.setText("" + otherData.getTotal());
            processing_company.setText(otherData.getIncidName());
            processing_people.setText(otherData.getEuseridName());
            estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getChecktime()), "yyyy-MM-dd HH:mm:ss"));

            acceptance_opinion.setText(otherData.getAuditext());
            String status = StringUtils.getStatuc(otherData.getStatus());
            acceptance_status.setText(status);
        }
    }

    /**
     * Builds one POST form carrying the appkey plus the taskid of the bean selected by type; the
     * id is turned into a string by appending "". For a type outside 1 to 4, only the appkey is
     * sent.
     */
    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://api.example:8087/app/task/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if (type == 1) {
            builder.addParams("taskid", listData.getTaskid() + "");
        } else if (type == 2) {
            builder.addParams("taskid", lineData.getTaskid() + "");
        } else if (type == 3) {
            builder.addParams("taskid", signData.getTaskid() + "");
        } else if (type == 4) {
            builder.addParams("taskid", otherData.getTaskid() + "");
        }
        builder.build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast is shown, and the screen keeps the values
                        // initData filled in.
                        AcceptancedMaintanceDetailActivity.this.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        // An empty body is dropped before parsing, so the screen keeps its initial
                        // values.
                        if (StringUtils.isEmpty(result)) return;

                        AuditeModel model = new Gson().fromJson(result, AuditeModel.class);
                        // A null parse result is replaced by an empty model. Its task is then
                        // null, so the method returns at the next check instead of failing.
                        if (model == null) {
                            model = new AuditeModel();
                        }
                        taskData = model.getTask();
                        faultData = model.getFault();
                        // Without a task nothing from the response is displayed, not even the
                        // fault list, although faultData has already been stored.
                        if (taskData == null) return;
                        // This local hides the int field type. It holds the label for task styles 1
                        // to 5; any other code shows an empty label.
                        String type = "";
                        if (taskData.getStyle() == 1) {
                            type = "标杆";
                        } else if (taskData.getStyle() == 2) {
                            type = "标志";
                        } else if (taskData.getStyle() == 3) {
                            type = "标线";
                        } else if (taskData.getStyle() == 4) {
                            type = "窨井盖";
                        } else if (taskData.getStyle() == 5) {
                            type = "其他";
                        }
                        maintenance_type.setText(type);
                        // Overwrites the checktime that initData showed for types 2 to 4 with the
                        // task's overtime, parsed as milliseconds the same way.
                        estimated_time.setText(StringUtils.milToSampleTime(Long.valueOf(taskData.getOvertime()), "yyyy-MM-dd HH:mm:ss"));

                        // A fresh adapter is created for each response and given the fault list
                        // before it is attached to the grid.
                        adapter = new AuditedAdapter(AcceptancedMaintanceDetailActivity.this.mContext);
                        adapter.setListObj(faultData);
                        gridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Layout for this screen; it must contain every view id bound above.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_acceptanced_maintain_detail;
    }
}
