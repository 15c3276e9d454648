/*
 * Shows one facility maintenance task for acceptance and sends the reviewer's pass or refuse
 * decision. initData fills the header from the task bean chosen by the "type" extra. getDetailData
 * then loads the task and its fault list. Tapping a fault opens CheckFaultsActivity, and its
 * result writes that fault's verdict and opinion back into faultData. The pass and refuse buttons
 * pick status codes from the stored role. taskAudit checks the fault verdicts, builds a JSON body
 * from the task id, opinion and every fault, and posts it; on success the screen closes.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.AuditedAdapter;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.AuditeModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptanceMaintainDetailActivity extends BaseActivity {

    /**
     * Request code for opening CheckFaultsActivity from the grid; onActivityResult only acts on
     * results returned under this code.
     */
    public static final int REQUEST_CODE = 100;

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

    @BindView(R.id.gridView)
    MyGridView gridView;

    /**
     * 分类
     */
    @BindView(R.id.tv_category)
    TextView tv_category;
    /**
     * 通过
     */
    @BindView(R.id.pass)
    TextView pass;
    /**
     * 拒绝
     */
    @BindView(R.id.refuse)
    TextView refuse;

    @BindView(R.id.et_content)
    EditText et_content;


    // 1 listData，2 lineData，3 signData，4 otherData
    private int type;
    /**
     * Only the bean that matches type is read by initData, taskAudit and getDetailData; the other
     * three may be absent from the intent and stay null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;


    @BindView(R.id.tv_type)
    ImageView tv_type;

    private Context mContext;
    /**
     * Starts at 1 and is replaced in initListener from preferences; it selects both the status
     * codes for the buttons and the JSON key under which opinions are sent.
     */
    private int role = 1;

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施验收");
        setBackAction();
        mContext = this;

        // initData must run first because getDetailData reads type and the matching bean to build
        // its taskid parameter.
        initData();
        getDetailData();
        initListener();
    }

    private void initListener() {
        // A stored role outside 1–4 makes both button switches fall through to default, so pass
        // and refuse then do nothing.
        role = (int) SPUtils.get(mContext, "role", 1);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position is sent as "num" so the result can be written back to the same
                // faultData entry in onActivityResult; faultData holds items only after the detail
                // response has set the adapter.
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskData", taskData);
                bundle.putSerializable("faultData", (Serializable) faultData.get(position));
                bundle.putInt("num", position);

                SystemUtils.jumpActivityForResult(baseActivity, CheckFaultsActivity.class, REQUEST_CODE, bundle);


            }
        });

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pass maps role to a task status: roles 1 and 2 send 8, role 3 sends 13, role 4
                // sends 6. These are the three statuses taskAudit treats as approval.
                switch (role) {
                    case 1:
                        taskAudit(8, 9);
                        break;
                    case 2:
                        taskAudit(8, 9);
                        break;
                    case 3:
                        taskAudit(13, 16);
                        break;
                    case 4:
                        taskAudit(6, 12);
                        break;
                    default:
                        break;
                }
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refuse maps role to a task status: roles 1 and 2 send 14, role 3 sends 7, role 4
                // sends 10. These fall into taskAudit's non-approval branch.
                switch (role) {
                    case 1:
                        taskAudit(14, 17);
                        break;
                    case 2:
                        taskAudit(14, 17);
                        break;
                    case 3:
                        taskAudit(7, 13);
                        break;
                    case 4:
                        taskAudit(10, 8);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Validates the opinion text and the fault verdicts, then posts the decision. status becomes
     * the task's "status" field. Each fault's own status comes from its isPass value, not from
     * this argument.
     */
    private void taskAudit(int status, int status2) {

        String content = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("验收意见不能为空");
            return;
        }


        // faultData stays null until the detail response arrives, or when the response was empty,
        // so a tap before loading stops here.
        if (faultData == null) {
            showToast("数据有误");
            return;
        }

        // passing requires every picture approved; other actions only require every picture reviewed
        if (status == 8 || status == 6 || status == 13) {
            for (int i = 0; i < faultData.size(); i++) {

                if (!"1".equals(faultData.get(i).getIsPass())) {
                    showToast("图片不通过或图片未审核，无法审批通过");
                    return;
                }

            }
        } else {
            // Example: role 4 taps refuse, giving status 10. A fault with isPass "2" passes this
            // loop, but a fault whose verdict was never set stops the submission.
            for (int i = 0; i < faultData.size(); i++) {

                if (StringUtils.isEmpty(faultData.get(i).getIsPass())) {
                    showToast("图片未审核，无法审批通过");
                    return;
                }

            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(mContext));

            JSONObject task = new JSONObject();
            // The task id comes from the bean selected by type; when type is outside 1–4, no
            // taskid is put into the task object.
            if( type == 1 ){
                task.put("taskid", "" + listData.getTaskid());
            }else if( type == 2 ){
                task.put("taskid", "" + lineData.getTaskid());
            }else if( type == 3 ){
                task.put("taskid", "" + signData.getTaskid());
            }else if( type == 4 ){
                task.put("taskid", "" + otherData.getTaskid());
            }

            // Roles 1 and 2 share the "yopinion" key, role 3 uses "jopinion" and role 4 uses
            // "copinion"; the same key is reused for each fault below.
            switch (role) {
                case 1:
                    task.put("yopinion", content);
                    break;
                case 2:
                    task.put("yopinion", content);
                    break;
                case 3:
                    task.put("jopinion", content);
                    break;
                case 4:
                    task.put("copinion", content);
                    break;
                default:
                    break;
            }

            task.put("status", status);

            JSONArray fault = new JSONArray();
            // One entry per fault, in the order held by faultData, which is the order the detail
            // response returned and the grid shows.
            for (int i = 0; i < faultData.size(); i++) {
                JSONObject faultObj = new JSONObject();
                faultObj.put("faultid", faultData.get(i).getFaultid());
                faultObj.put("poleid", faultData.get(i).getPoleid());
                faultObj.put("signsid", faultData.get(i).getSignsid());
                faultObj.put("otherid", faultData.get(i).getOtherid());

                // isPass "2" gives fault status 12. Any other value, including "1", gives 9. For
                // example, a refused task with verdicts "1" and "2" sends fault statuses 9 and 12.
                if ("2".equals(faultData.get(i).getIsPass())) {
                    faultObj.put("status", 12);
                } else {
                    faultObj.put("status", 9);
                }

                switch (role) {
                    case 1:
                        // The per-fault opinion is the copinion value that onActivityResult stored
                        // from CheckFaultsActivity, sent under the role's key.
                        faultObj.put("yopinion", faultData.get(i).getCopinion());
                        break;
                    case 2:
                        faultObj.put("yopinion", faultData.get(i).getCopinion());
                        break;
                    case 3:
                        faultObj.put("jopinion", faultData.get(i).getCopinion());
                        break;
                    case 4:
                        faultObj.put("copinion", faultData.get(i).getCopinion());
                        break;
                    default:
                        break;
                }
                fault.put(faultObj);

            }

            jsonObject.put("task", task);
            jsonObject.put("fault", fault);

            // The whole JSON object is posted as a string body. The handler closes the screen only
            // when msg.what is 0; any other value leaves it open so the reviewer can resubmit.
            OkHttpNetFromUtil.post("http://tasks.example:8087/app/task/accept.do", jsonObject.toString(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        finish();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void initData() {

        try {
            // A missing "type" extra gives 0, which matches no branch, so no header fields are
            // filled.
            type = getIntent().getIntExtra("type", 0);
            listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
            signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
            otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
            lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");

            // Each branch fills the same header fields from its own bean. sendtime is parsed as
            // epoch milliseconds, so "0" formats as the epoch start. A non-numeric value throws
            // and reaches the catch below.
            if (type == 1) {
                initTv_category(listData.getType(), tv_category);
                roadName.setText(listData.getRoadname());
                report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
                create_people.setText(listData.getSuseridName());
                total_faults.setText("" + listData.getTotal());
                processing_company.setText(listData.getIncidName());
                processing_people.setText(listData.getEuseridName());
            } else if (type == 2) {
                initTv_category(lineData.getType(), tv_category);
                roadName.setText(lineData.getRoadname());
                report_time.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
                create_people.setText(lineData.getSuseridName());
                total_faults.setText("" + lineData.getTotal());
                processing_company.setText(lineData.getIncidName());
                processing_people.setText(lineData.getEuseridName());
            } else if (type == 3) {
                initTv_category(signData.getType(), tv_category);

                roadName.setText(signData.getRoadname());
                report_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
                create_people.setText(signData.getSuseridName());
                total_faults.setText("" + signData.getTotal());
                processing_company.setText(signData.getIncidName());
                processing_people.setText(signData.getEuseridName());

            } else if (type == 4) {
                initTv_category(otherData.getType(), tv_category);
                roadName.setText(otherData.getRoadname());
                report_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
                create_people.setText(otherData.getSuseridName());
                total_faults.setText("" + otherData.getTotal());
                processing_company.setText(otherData.getIncidName());
                processing_people.setText(otherData.getEuseridName());

            }

        } catch (Exception e) {
            // Any failure, such as a null bean or extras, stops filling at that point; fields set
            // before the failure keep their text.
            showToast("数据有误");
        }

    }

    /**
     * Codes 1–5 map to maintain, replace, create, remove and collect; any other code leaves the
     * view's existing text unchanged.
     */
    private void initTv_category(int type, TextView tv_category) {
        /**
         * 类型 1：维修 2：更换 3：新建 4：移除 5：采集
         */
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
            default:
                break;
        }
    }

    /**
     * Written by the detail response, changed per item by onActivityResult, and read by taskAudit
     * and the grid click; the adapter shows this same list.
     */
    private ArrayList<AuditeModel.FaultBean> faultData;
    private AuditeModel.TaskBean taskData;
    private AuditedAdapter adapter;

    private void getDetailData() {


        // A form post carrying appkey and, when type is 1–4, the selected bean's taskid.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://tasks.example:8087/app/task/accept/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if( type == 1 ){
            builder.addParams("taskid", "" + listData.getTaskid());
        }else if( type == 2 ){
            builder.addParams("taskid", "" + lineData.getTaskid());
        }else if( type == 3 ){
            builder.addParams("taskid", "" + signData.getTaskid());
        }else if( type == 4 ){
            builder.addParams("taskid", "" + otherData.getTaskid());
        }

        builder.build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body returns before faultData is set, so taskAudit later
                        // reports bad data.
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }

                        // A null parse result is replaced with an empty model so the getters below
                        // can be called.
                        AuditeModel model = new Gson().fromJson(response, AuditeModel.class);
                        if (model == null) {
                            model = new AuditeModel();
                        }

                        taskData = model.getTask();
                        // faultData is assigned before the task check, so a response without a
                        // task still sets the list that taskAudit reads, while the grid gets no
                        // adapter.
                        faultData = model.getFault();
                        if (taskData == null) return;

//                        种类：1标杆，2标志，3标线，4窨井盖，5其他
                        String zl = "";
                        // Style codes 1–5 pick the facility kind label; any other code leaves the
                        // maintenance type text empty.
                        if (taskData.getStyle() == 1) {
                            zl = "标杆";
                        } else if (taskData.getStyle() == 2) {
                            zl = "标志";
                        } else if (taskData.getStyle() == 3) {
                            zl = "标线";
                        } else if (taskData.getStyle() == 4) {
                            zl = "窨井盖";
                        } else if (taskData.getStyle() == 5) {
                            zl = "其他";
                        }
                        maintenance_type.setText(zl);

                        // endtime is parsed as epoch milliseconds; a non-numeric value throws
                        // inside this callback.
                        String endTime = StringUtils.milToSampleTime(Long.valueOf(taskData.getEndtime()), "yyyy-MM-dd HH:mm:ss");
                        estimated_time.setText(endTime);

                        // A new adapter is built for each response and shares the faultData list,
                        // so later in-place edits show after notifyDataSetChanged.
                        adapter = new AuditedAdapter(mContext);
                        adapter.setListObj(faultData);
                        gridView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    // Result codes 1001 and 1002 are handled the same way. "num" indexes faultData
                    // and defaults to 0 when absent. The stored isPass and copinion are what
                    // taskAudit checks and sends.
                    case 1001:

                        String content = data.getStringExtra("content");
                        String isPass = data.getStringExtra("isPass");
                        int num = data.getIntExtra("num", 0);
                        faultData.get(num).setIsPass(isPass);
                        faultData.get(num).setCopinion(content);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1002:
                        String content2 = data.getStringExtra("content");
                        String isPass2 = data.getStringExtra("isPass");
                        int num2 = data.getIntExtra("num", 0);
                        faultData.get(num2).setIsPass(isPass2);
                        faultData.get(num2).setCopinion(content2);
                        adapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
                break;


        }

    }

    @Override
    protected int setContentViewId() {
        // The layout must contain every view id that the generated binding looks up, or binding
        // fails.
        return R.layout.activity_acceptance_maintain_detail;
    }

}
