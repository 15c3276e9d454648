/*
 * Shows one facility task. initViews reads a label and a type number from the Intent and picks one
 * of four serialized records. initData fills the upper views from that record, and getDetailData
 * posts the task id to the detail endpoint and fills the acceptance and completion views from the
 * JSON reply. A click on restart_check sends an accept request as a JSON body for roles 3 and 4,
 * or a rework form post for any other role, and on success returns to AuditFailureActivity. The
 * type value picks the record in all three places.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.NewFacilitiesModel;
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

/**
 * 设施详情
 */
public class FacilityDetailActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    //施工前照片
    @BindView(R.id.construction_picture)
    ImageView construction_picture;

    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.person)
    TextView person;

    @BindView(R.id.finish_time)
    TextView finish_time;
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;

    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;
    @BindView(R.id.acceptance_people)
    TextView acceptance_people;

    @BindView(R.id.jianli_people)
    TextView jianli_people;
    @BindView(R.id.jianli_pingjia)
    TextView jianli_pingjia;
    @BindView(R.id.yezhu_people)
    TextView yezhu_people;
    @BindView(R.id.yezhu_pingjia)
    TextView yezhu_pingjia;

    @BindView(R.id.finish_picture)
    ImageView finish_picture;
    @BindView(R.id.finish_condition)
    TextView finish_condition;
    @BindView(R.id.restart_check)
    TextView restart_check;

    @BindView(R.id.tv_type_static)
    TextView tv_type_static;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * getDetailData hides each of these three layouts when the matching cuidName, juidName or
     * yuidName in the reply is empty.
     */
    @BindView(R.id.acceptance_ll)
    LinearLayout acceptance_ll;
    @BindView(R.id.jianli_ll)
    LinearLayout jianli_ll;
    @BindView(R.id.yezhu_ll)
    LinearLayout yezhu_ll;

    /**
     * Set in initViews before any request or listener is created; the callbacks and the click
     * handler use it as their context.
     */
    private Context mContext;
    /**
     * Only the record matching type is read. initData then points listData at that record, so
     * later code that reads listData gets the record on screen.
     */
    private NewFacilitiesModel.ListBean listData, signData, lineData, otherData;

    private int type;//1 listData，2 lineData，3 signData，4 otherData
    /**
     * Holds the "名字" extra; it prefixes the action bar title and the type and content labels, and
     * is the text of tv_type.
     */
    private String 名字;

    @Override
    protected void initViews() {
        // getExtras() must not be null here, so the caller has to put at least the "名字" extra into
        // the Intent.
        名字 = getIntent().getExtras().getString("名字");

        ActionBar.setTitle(名字 + "设施详情");
        setBackAction();
        mContext = this;

        // Defaults to 0 when the extra is absent. No branch below matches 0, so no record is shown
        // and the detail request carries only appkey.
        type = getIntent().getIntExtra("type", 0);

        tv_type_static.setText(名字 + "类型：");
        tv_content.setText(名字 + "内容：");

        tv_type.setText(名字);

        // A missing extra gives null; only the record chosen by type is dereferenced later, so the
        // other three may safely be absent.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // type and the records must be set before these calls. initData must run before
        // initListener's handler is clicked, because that handler reads listData.
        initData();
        getDetailData();
        initListener();
    }

    /**
     * Registers the single click action of this screen; the request sent depends on the stored
     * role, not on type alone.
     */
    private void initListener() {
        restart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored role the default 1 is used, which sends the rework request in the
                // else branch.
                int role = (int) SPUtils.get(mContext, "role", 1);
                if (3 == role || 4 == role) {
                    JSONObject jobData = new JSONObject();
                    try {
                        jobData.put("appkey", LocationReadDataUtil.getAppkey(mContext));
                        JSONObject task = new JSONObject();
                        // listData here is the record picked by type, because initData reassigned
                        // it for types 2 to 4.
                        task.put("taskid", "" + listData.getTaskid());
                        task.put("copinion", "");
                        JSONArray faultArray = new JSONArray();
                        JSONObject fault = new JSONObject();


                        // Role 3 sends fault status 13 with task status "7"; role 4 sends fault
                        // status 8 with task status "10". The body has the form {"appkey":…,
                        // "task":{taskid, copinion, status}, "fault":[{status, copinion}]}.
                        switch (role) {
                            case 3:
                                fault.put("status", 13);
                                task.put("status", "7");
                                break;
                            case 4:
                                fault.put("status", 8);
                                task.put("status", "10");
                                break;
                        }

                        fault.put("copinion", "");
                        faultArray.put(fault);
                        jobData.put("task", task);
                        jobData.put("fault", faultArray);
                        // The Handler is created on the UI thread during the click, so
                        // handleMessage runs there and may show toasts and start activities.
                        OkHttpNetFromUtil.post("http://facility-server.example:8087/app/task/accept.do", jobData.toString(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // This handler treats a message with what == 0 as success; any
                                // other value shows the failure toast.
                                if (msg.what == 0) {

                                    showToast("完成成功");
                                    Intent intent = new Intent(mContext, AuditFailureActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                    // existing AuditFailureActivity in the back stack, including
                                    // this one, and brings it to the front.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    showToast("完成失败");
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other roles send a form post with appkey and the taskid of the record chosen
                    // by type; for a type outside 1 to 4 no taskid parameter is added.
                    PostFormBuilder builder = OkHttpUtils.post().url("http://facility-server.example:8087/app/facility/rework.do")
                            .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));

                    if (type == 1) {
                        builder.addParams("taskid", "" + listData.getTaskid());
                    } else if (type == 2) {
                        builder.addParams("taskid", "" + lineData.getTaskid());
                    } else if (type == 3) {
                        builder.addParams("taskid", "" + signData.getTaskid());
                    } else if (type == 4) {
                        builder.addParams("taskid", "" + otherData.getTaskid());
                    }

                    builder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("完成失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any response that reaches onResponse counts as success here; the
                            // body is not read.
                            showToast("完成成功");
                            Intent intent = new Intent(mContext, AuditFailureActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                }
            }
        });


    }

    /**
     * Each of the four branches fills the same views from a different record and differs only in
     * which record it reads.
     */
    private void initData() {
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            // sendtime is converted with Long.valueOf and formatted as "yyyy-MM-dd HH:mm:ss", so a
            // non-numeric value throws NumberFormatException here.
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());

            // Style 1 gives 标杆, 2 gives 标志, 3 gives 标线故障, and both 4 and 5 give 其他故障; any other
            // style leaves the label empty.
            String event_str = "";
            if (listData.getStyle() == 1) {
                event_str = "标杆";
            } else if (listData.getStyle() == 2) {
                event_str = "标志";
            } else if (listData.getStyle() == 4 || listData.getStyle() == 5) {
                event_str = "其他故障";
            } else if (listData.getStyle() == 3) {
                event_str = "标线故障";
            }

            add_type.setText(event_str);
            add_content.setText(listData.getContent());
            company.setText(listData.getIncidName());
            person.setText(listData.getEuseridName());

            // The record's file is a path relative to the server root, and Glide loads the
            // before-construction photo from that URL.
            Glide.with(this).load("http://facility-server.example:8087/" + listData.getFile()).into(construction_picture);
        } else if (type == 2) {
            // Pointing listData at the shown record keeps restart_check's accept request on the
            // same task id as the one displayed.
            listData = lineData;
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());

            String event_str = "";
            if (lineData.getStyle() == 1) {
                event_str = "标杆";
            } else if (lineData.getStyle() == 2) {
                event_str = "标志";
            } else if (lineData.getStyle() == 4 || lineData.getStyle() == 5) {
                event_str = "其他故障";
            } else if (lineData.getStyle() == 3) {
                event_str = "标线故障";
            }

            add_type.setText(event_str);
            add_content.setText(lineData.getContent());
            company.setText(lineData.getIncidName());
            person.setText(lineData.getEuseridName());

            Glide.with(this).load("http://facility-server.example:8087/" + lineData.getFile()).into(construction_picture);
        } else if (type == 3) {
            listData = signData;
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());

            String event_str = "";
            if (signData.getStyle() == 1) {
                event_str = "标杆";
            } else if (signData.getStyle() == 2) {
                event_str = "标志";
            } else if (signData.getStyle() == 4 || signData.getStyle() == 5) {
                event_str = "其他故障";
            } else if (signData.getStyle() == 3) {
                event_str = "标线故障";
            }

            add_type.setText(event_str);
            add_content.setText(signData.getContent());
            company.setText(signData.getIncidName());
            person.setText(signData.getEuseridName());

            Glide.with(this).load("http://facility-server.example:8087/" + signData.getFile()).into(construction_picture);
        } else if (type == 4) {
            listData = otherData;
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());

            String event_str = "";
            if (otherData.getStyle() == 1) {
                event_str = "标杆";
            } else if (otherData.getStyle() == 2) {
                event_str = "标志";
            } else if (otherData.getStyle() == 4 || otherData.getStyle() == 5) {
                event_str = "其他故障";
            } else if (otherData.getStyle() == 3) {
                event_str = "标线故障";
            }

            add_type.setText(event_str);
            add_content.setText(otherData.getContent());
            company.setText(otherData.getIncidName());
            person.setText(otherData.getEuseridName());

            Glide.with(this).load("http://facility-server.example:8087/" + otherData.getFile()).into(construction_picture);
        }
    }

    /**
     * Posts appkey and the chosen taskid, then parses the reply's "task" object into the
     * acceptance, finish time, finish photo, status and condition views.
     */
    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post().url("http://facility-server.example:8087/app/task/prot/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        // The same type-to-record choice as in initData; with type 0 the request goes out without
        // a taskid.
        if (type == 1) {
            builder.addParams("taskid", "" + listData.getTaskid());
        } else if (type == 2) {
            builder.addParams("taskid", "" + lineData.getTaskid());
        } else if (type == 3) {
            builder.addParams("taskid", "" + signData.getTaskid());
        } else if (type == 4) {
            builder.addParams("taskid", "" + otherData.getTaskid());
        }

        builder.build().execute(new MyCallBack(mContext) {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // Any missing or mistyped key throws JSONException, which shows an error. Views
                // set before the failure keep their text, and the rest stay as the layout defines
                // them.
                try {
                    JSONObject jobData = new JSONObject(response);
                    JSONObject task = jobData.getJSONObject("task");
                    // required fields; a missing one aborts parsing
                    task.getLong("overtime");
                    long endtime = task.getLong("endtime");
                    task.getLong("checktime");
                    String epicture = task.getString("epicture");
                    String copinion = task.getString("copinion");
                    String jopinion = task.getString("jopinion");
                    String yopinion = task.getString("yopinion");
                    String eopinion = task.getString("eopinion");
                    int status = task.getInt("status");

                    // isNull is true both for an absent key and for a JSON null, so either case
                    // becomes "" and hides that acceptance row. For example, {"cuidName":null}
                    // hides acceptance_ll.
                    String cuidName = task.isNull("cuidName") ? "" : task.getString("cuidName");
                    String juidName = task.isNull("juidName") ? "" : task.getString("juidName");
                    String yuidName = task.isNull("yuidName") ? "" : task.getString("yuidName");
                    // A present name shows the person together with its opinion text; copinion,
                    // jopinion and yopinion were already required above, even for rows that end up
                    // hidden.
                    if (StringUtils.isNotEmpty(cuidName)) {
                        acceptance_people.setText(getString(R.string.jingliyanshou) + cuidName);
                        acceptance_opinion.setText("经理验收评价:" + copinion);
                    } else {
                        acceptance_ll.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(juidName)) {
                        jianli_people.setText("监理验收人：" + juidName);
                        jianli_pingjia.setText("监理验收评价:" + jopinion);
                    } else {
                        jianli_ll.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(yuidName)) {
                        yezhu_people.setText("业主验收人：" + yuidName);
                        yezhu_pingjia.setText("业主验收评价:" + yopinion);
                    } else {
                        yezhu_ll.setVisibility(View.GONE);
                    }

                    // endtime is formatted with the same pattern as the send time in initData.
                    finish_time.setText(StringUtils.milToSampleTime(Long.valueOf(endtime), "yyyy-MM-dd HH:mm:ss"));
                    // Using the application context ties the load to the app rather than to this
                    // activity, so it is not cancelled when the activity stops.
                    Glide.with(getApplicationContext()).load("http://facility-server.example:8087/" + epicture).into(finish_picture);
                    // The numeric status becomes display text through StringUtils.getStatuc before
                    // it is shown.
                    String statuc = StringUtils.getStatuc(status);
                    acceptance_status.setText(statuc);

                    finish_condition.setText(eopinion);

                    // The type object is read after every view is filled. Its values are
                    // discarded; a missing key here still shows the error message.
                    JSONObject typeInfo = jobData.getJSONObject("type");
                    typeInfo.getString("style");
                    typeInfo.getString("shape");
                    typeInfo.getString("size");
                    typeInfo.getString("picture");




                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常");
                }
            }
        });
    }

    /**
     * Supplies the layout that holds every id bound by FacilityDetailActivity_ViewBinding.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_facility_detail;
    }
}
