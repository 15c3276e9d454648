/*
 * Shows one road-equipment fault record and lets the user send it on for acceptance or rework.
 * initViews reads the intent extras and picks one of three serialized beans by the "type" extra.
 * It stores that bean in faultBean, fills the bound views from it and loads its picture with
 * Glide. The restart_check click handler then branches on the role read from SPUtils. Roles 3 and
 * 4 post a JSON acceptance payload built from faultBean and handled through a Handler. Other roles
 * post a form-encoded rework request. On success both branches open AuditFailureActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReAddNewDamageActivity extends BaseActivity {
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
    @BindView(R.id.restart_check)
    TextView restart_check;
    @BindView(R.id.acceptance_describe)
    TextView acceptance_describe;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    private String suseridName;
    private String incidName;
    private String euseridName;
    /**
     * Sent as the "taskid" string in both requests; 0 when the extra is absent.
     */
    private int taskId;
    /**
     * Chooses the click branch: 3 or 4 accepts, anything else requests rework.
     */
    private int role;
    /**
     * Selects which bean is shown: 1 uses taskBean, 3 uses signBean, 4 uses otherBean.
     */
    private int type;
    private MaintenanceModel.FaultBean taskBean;
    private MaintenanceModel.FaultBean signBean;
    private MaintenanceModel.FaultBean otherBean;
    /**
     * Set in initViews and read by the accept branch of the click handler for the fault ids. It
     * stays null unless type is 1, 3 or 4.
     */
    private MaintenanceModel.FaultBean faultBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_re_processing_damage;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("故障处理");
        setBackAction();
        type = getIntent().getIntExtra("type", 0);
        suseridName = getIntent().getStringExtra("suseridName");
        incidName = getIntent().getStringExtra("incidName");
        euseridName = getIntent().getStringExtra("euseridName");
        taskId = getIntent().getIntExtra("taskid", 0);
        // All three beans are read on every start, but only the one matching type is used.
        taskBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("taskData");
        signBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("signData");
        otherBean = (MaintenanceModel.FaultBean) getIntent().getExtras().getSerializable("otherData");
        // Falls back to 1 when no role is stored, which sends a click down the rework branch.
        role = (int) SPUtils.get(baseActivity, "role", 1);
        if (type == 1) {
            faultBean = taskBean;
            roadName.setText(taskBean.getRoadname());
            // utime is passed through Long.valueOf and treated as epoch milliseconds. For example,
            // 0 formats as the Unix epoch in the device time zone.
            date.setText(StringUtils.milToSampleTime(Long.valueOf(taskBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String clazz = StringUtils.getClazz(taskBean.getClazz());
            serious_degree.setText(clazz);
            String s = "";
            // Maps the numeric type to a label: 1, 2, 4 and 3 each get their own text. Any other
            // value leaves the label empty.
            if (taskBean.getType() == 1) {
                s = ("标杆");
            } else if (taskBean.getType() == 2) {
                s = ("标志");
            } else if (taskBean.getType() == 4) {
                s = ("其他");
            } else if (taskBean.getType() == 3) {
                s = ("标线");
            }
            fault_type.setText(s);
            fault_describe.setText(taskBean.getExp());
            acceptance_describe.setText(taskBean.getCopinion());
            // getFpicture is appended to the server base address as a relative path, and Glide
            // loads the result asynchronously into iv_image.
            Glide.with(this).load("http://its-server.example:8087/" + taskBean.getFpicture()).into(iv_image);
        } else if (type == 3) {
            faultBean = signBean;
            roadName.setText(signBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(signBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String clazz = StringUtils.getClazz(signBean.getClazz());
            serious_degree.setText(clazz);
            String s = "";
            if (signBean.getType() == 1) {
                s = ("标杆");
            } else if (signBean.getType() == 2) {
                s = ("标志");
            } else if (signBean.getType() == 4) {
                s = ("其他");
            } else if (signBean.getType() == 3) {
                s = ("标线");
            }
            fault_type.setText(s);
            fault_describe.setText(signBean.getExp());
            acceptance_describe.setText(signBean.getCopinion());
            Glide.with(this).load("http://its-server.example:8087/" + signBean.getFpicture()).into(iv_image);
        } else if (type == 4) {
            faultBean = otherBean;
            roadName.setText(otherBean.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(otherBean.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(suseridName);
            String clazz = StringUtils.getClazz(otherBean.getClazz());
            serious_degree.setText(clazz);
            String s = "";
            if (otherBean.getType() == 1) {
                s = ("标杆");
            } else if (otherBean.getType() == 2) {
                s = ("标志");
            } else if (otherBean.getType() == 4) {
                s = ("其他");
            } else if (otherBean.getType() == 3) {
                s = ("标线");
            }
            fault_type.setText(s);
            fault_describe.setText(otherBean.getExp());
            acceptance_describe.setText(otherBean.getCopinion());
            Glide.with(this).load("http://its-server.example:8087/" + otherBean.getFpicture()).into(iv_image);
        }


        restart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Roles 3 and 4 post an acceptance record; other roles post a rework request
                if (role == 3 || role == 4) {
                    JSONObject jsObj = new JSONObject();
                    // The dialog is shown before the payload is built and is dismissed in the
                    // Handler once the request reports back.
                    showProgressDialog();
                    try {
                        jsObj.put("appkey", LocationReadDataUtil.getAppkey(baseActivity));
                        JSONObject taskObject = new JSONObject();
                        // With taskId 42 and role 3, the body comes out as {"appkey":…,
                        // "task":{"copinion":"","taskid":"42","status":"7"},
                        // "fault":[{"faultid":…, "poleid":…, "signsid":…, "otherid":…,
                        // "status":13, "copinion":""}]}.
                        taskObject.put("copinion", "");
                        taskObject.put("taskid", "" + taskId);

                        JSONArray array = new JSONArray();
                        JSONObject jsObjTask = new JSONObject();
                        jsObjTask.put("faultid", faultBean.getFaultid());
                        jsObjTask.put("poleid", faultBean.getPoleid());
                        jsObjTask.put("signsid", faultBean.getSignsid());
                        jsObjTask.put("otherid", faultBean.getOtherid());
                        // The outer check limits role to 3 or 4, so exactly one case runs. Fault
                        // status is put as a number, while task status is put as a string.
                        switch (role) {
                            case 3:
                                jsObjTask.put("status", 13);
                                taskObject.put("status", "7");
                                break;

                            case 4:
                                jsObjTask.put("status", 8);
                                taskObject.put("status", "10");
                                break;
                        }
                        jsObjTask.put("copinion", "");
                        array.put(jsObjTask);
                        jsObj.put("task", taskObject);
                        jsObj.put("fault", array);
                        OkHttpNetFromUtil.post("http://its-server.example:8087/app/task/accept.do",
                                jsObj.toString(), new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (msg.what == 0) {
                                            showToast("完成成功");
                                            Intent intent = new Intent(baseActivity, AuditFailureActivity.class);
                                            // If AuditFailureActivity is already in the back
                                            // stack, the activities above it are cleared instead
                                            // of a new copy being stacked.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            showToast("完成失败");
                                        }
                                        dismisProgressDialog();
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the accept branch, this sends only appkey, taskid and a fixed status
                    // "5" as form parameters, with no fault ids.
                    PostFormBuilder builder = OkHttpUtils.post()
                            .url("http://its-server.example:8087/app/guzhang/rework.do")
                            .addParams("appkey", LocationReadDataUtil.getAppkey(baseActivity));
                    builder.addParams("taskid", "" + taskId);
                    builder.addParams("status", "5");
                    builder.build().
                            execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            showToast("完成失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            showToast("完成成功");
                                            Intent intent = new Intent(baseActivity, AuditFailureActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    }
                            );
                }
            }
        });
    }


}
