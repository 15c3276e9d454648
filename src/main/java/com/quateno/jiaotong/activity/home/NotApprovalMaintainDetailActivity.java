/*
 * Shows one facility maintenance task that awaits the owner's approval, and lets the owner pass or
 * refuse it. initViews reads the task summary bean picked by the intent's "type" (1 to 4) into the
 * header views. It then posts that task id to the detail endpoint and, on reply, fills the
 * maintenance type, the estimated time and a grid of fault pictures that open full screen on tap.
 * The pass and refuse buttons post the same task id with the owner's opinion and a status of 5 or
 * 4, and close the screen on any response. Results returned under REQUEST_CODE stamp one pass mark
 * on every loaded fault.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 维修审批详情页
 */

public class NotApprovalMaintainDetailActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;//道路名称
    @BindView(R.id.report_time)
    TextView report_time;//上报时间
    @BindView(R.id.create_people)
    TextView create_people;//创建人
    @BindView(R.id.maintenance_type)
    TextView maintenance_type;//维修类型
    @BindView(R.id.total_faults)
    TextView total_faults;//总共故障
    @BindView(R.id.processing_company)
    TextView processing_company;//处理公司
    @BindView(R.id.processing_people)
    TextView processing_people;//处理人
    @BindView(R.id.estimated_time)
    TextView estimated_time;//预计完成时间
    @BindView(R.id.tv_type)
    ImageView tv_type;
    @BindView(R.id.gridView)
    MyGridView gridView;//图片
    @BindView(R.id.pass)
    TextView pass;//通过
    @BindView(R.id.refuse)
    TextView refuse;//拒绝
    @BindView(R.id.et_content)
    EditText et_content;//业主意见
    @BindView(R.id.tv_category)
    TextView tv_category;//维修类别
    /**
     * Set in initViews before any request, because both requests read the appkey through it and
     * build their callbacks with it.
     */
    private Context mContext;
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    /**
     * Picks which bean drives the screen: 1 uses listData, 2 lineData, 3 signData and 4 otherData;
     * any other value uses none of them.
     */
    private int type;
    /**
     * Each bean is read from the intent extras under its own key, and getSerializable yields null
     * when a key is absent; only the bean matching type is read afterwards.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_maintain_detail;
    }

    /**
     * Built anew for each detail response and bound to faultData.
     */
    private AuditedAdapter adapter;
    /**
     * Filled from the detail response; faultData backs the adapter and the full-screen picture
     * lookup, and is also what onActivityResult marks.
     */
    private AuditeModel.TaskBean taskData;
    private ArrayList<AuditeModel.FaultBean> faultData;
    /**
     * Request code checked in onActivityResult; results under any other code are ignored.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Holds the "content" extra from onActivityResult; taskAudit sends the editor text instead,
     * through its own local of the same name.
     */
    private String content;

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施审批");
        setBackAction();
        // mContext must be set before initData and getDetailData, which read the appkey through
        // it. initData must run before getDetailData so that type and the beans are ready to
        // supply the task id.
        mContext = this;
        initData();
        getDetailData();
        initListener();
    }

    private void initListener() {
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing sends status 5 to the approval endpoint.
                taskAudit(5);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing sends status 4 to the same endpoint.
                taskAudit(4);
            }
        });
    }

    /**
     * 审核任务
     */
    private void taskAudit(int status) {
        // The opinion is trimmed, so input of only spaces counts as empty and stops the request
        // with a toast before anything is sent.
        String content = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("业主意见不能为空");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://api.example:8087/app/task/approval.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        // The task id comes from the bean matching type; for example, type 3 with a signData task
        // id of 42 posts taskid=42. For any other type no taskid parameter is added.
        if (type == 1) {
            postFormBuilder.addParams("taskid", "" + listData.getTaskid());
        } else if (type == 2) {
            postFormBuilder.addParams("taskid", "" + lineData.getTaskid());
        } else if (type == 3) {
            postFormBuilder.addParams("taskid", "" + signData.getTaskid());
        } else if (type == 4) {
            postFormBuilder.addParams("taskid", "" + otherData.getTaskid());
        }
        // appcontent carries the trimmed opinion, and status carries the value passed in.
        postFormBuilder.addParams("appcontent", content)
                .addParams("status", "" + status)
                .build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast and leaves the screen open, so the
                        // user can tap again.
                        NotApprovalMaintainDetailActivity.this.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any successful response closes the screen; the body is not inspected.
                        NotApprovalMaintainDetailActivity.this.finish();
                    }
                });
    }

    private void initData() {
        // A missing "type" extra gives 0, which matches none of the branches below, so the header
        // views keep their layout text.
        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean)getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean)getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean)getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean)getIntent().getExtras().getSerializable("lineData");
        // Each branch fills the same header views from a different bean. The send time is
        // formatted with the pattern yyyy-MM-dd HH:mm:ss, and the fault total becomes text by
        // string concatenation.
        if (type == 1) {
            initTv_category(listData.getType());
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(listData.getSuseridName());
            total_faults.setText("" + listData.getTotal());
            processing_company.setText(listData.getIncidName());
            processing_people.setText(listData.getEuseridName());
        } else if (type == 2) {
            initTv_category(lineData.getType());
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(lineData.getSuseridName());
            total_faults.setText("" + lineData.getTotal());
            processing_company.setText(lineData.getIncidName());
            processing_people.setText(lineData.getEuseridName());
        } else if (type == 3) {
            initTv_category(signData.getType());
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(signData.getSuseridName());
            total_faults.setText("" + signData.getTotal());
            processing_company.setText(signData.getIncidName());
            processing_people.setText(signData.getEuseridName());
        } else if (type == 4) {
            initTv_category(otherData.getType());
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(otherData.getSuseridName());
            total_faults.setText("" + otherData.getTotal());
            processing_company.setText(otherData.getIncidName());
            processing_people.setText(otherData.getEuseridName());
        }
    }

    /**
     * 初始化维修类别
     */
    private void initTv_category(int type) {
        // Maps category codes 1 to 5 to their labels; any other code leaves tv_category unchanged.
        switch (type) {
            case 1:
                tv_category.setText("维修");
                break;
            case 2:
                tv_category.setText("更换");
                break;
            case 3:
                tv_category.setText("新建");
                break;
            case 4:
                tv_category.setText("移除");
                break;
            case 5:
                tv_category.setText("采集");
                break;
        }
    }

    /**
     * 获取详情数据
     */
    private void getDetailData() {
        // Uses the same type-to-bean choice as taskAudit to pick the task id.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://api.example:8087/app/task/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if (type == 1) {
            postFormBuilder.addParams("taskid", "" + listData.getTaskid());
        } else if (type == 2) {
            postFormBuilder.addParams("taskid", "" + lineData.getTaskid());
        } else if (type == 3) {
            postFormBuilder.addParams("taskid", "" + signData.getTaskid());
        } else if (type == 4) {
            postFormBuilder.addParams("taskid", "" + otherData.getTaskid());
        }
        postFormBuilder.build()
                .execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                NotApprovalMaintainDetailActivity.this.showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored, and the detail views stay unfilled.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                AuditeModel data = new Gson().fromJson(response, AuditeModel.class);
                // A null parse result becomes an empty model, which then ends at the null task
                // check below.
                if (data == null) {
                    data = new AuditeModel();
                }
                taskData = data.getTask();
                faultData = data.getFault();
                // Without a task nothing below runs, so the adapter and the grid listeners stay
                // unset.
                if (taskData == null) return;
                // This local shadows the type field. It holds the label for taskData's style codes
                // 1 to 5 and stays empty for any other code.
                String type = "";
                if(taskData.getStyle()==1){
                    type="标杆";
                }else if(taskData.getStyle()==2){
                    type="标志";
                }else if(taskData.getStyle()==3){
                    type="标线";
                }else if(taskData.getStyle()==4){
                    type="窨井盖";
                }else if(taskData.getStyle()==5){
                    type="其他";
                }
                maintenance_type.setText(type);
                // The task end time is shown as the estimated completion time, in the same pattern
                // as the send time.
                estimated_time.setText(StringUtils.milToSampleTime(taskData.getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                // The adapter gets the fault list, so the grid shows one cell per fault.
                adapter = new AuditedAdapter(mContext);
                adapter.setListObj(faultData);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping a cell shows the overlay, and Glide loads into it that fault's
                        // picture path appended to the server base URL.
                        iv_full_screen.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load("http://api.example:8087/" + faultData.get(position).getFpicture())
                                .into(iv_full_screen);
                    }
                });
                iv_full_screen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay hides it again and brings the grid back into view.
                        iv_full_screen.setVisibility(View.GONE);
                    }
                });
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE are handled; result codes 1001 and 1002 are treated alike,
        // and any other code changes nothing.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case 1001:
                    // Both branches read the opinion from "content" and the mark from the "isPass"
                    // extra, then copy that one mark to every fault before redrawing the grid.
                    content = data.getStringExtra("content");
                    String isPass = data.getStringExtra("isPass");
                    for (int i = 0; i < faultData.size(); i++) {
                        faultData.get(i).setIsPass(isPass);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 1002:
                    content = data.getStringExtra("content");
                    String isRefuse = data.getStringExtra("isPass");
                    for (int i = 0; i < faultData.size(); i++) {
                        faultData.get(i).setIsPass(isRefuse);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
