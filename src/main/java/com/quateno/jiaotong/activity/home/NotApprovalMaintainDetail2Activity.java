/*
 * Shows a facility task that is waiting for audit and lets the user pass it or send it back to be
 * reported again. The "type" extra chooses which of four serialized ListBean extras fills the
 * header views. The same choice supplies the task id for the fault detail request that fills the
 * grid, and for the audit post. The audit post sends the opinion text with status 3 or 2 and
 * closes the screen once a response arrives. For a stored role of 1 or 4, the opinion box and the
 * refuse button are hidden.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.AuditedAdapter;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.AuditeModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @description 设施审核详情
 */
public class NotApprovalMaintainDetail2Activity extends BaseActivity {

    /**
     * The view fields are assigned by the binding class from the same package, so they must stay
     * non-private and keep these names.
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
    @BindView(R.id.tv_type)
    ImageView tv_type;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_sh)
    TextView tv_sh;
    @BindView(R.id.et_content_ll)
    LinearLayout et_content_ll;

    /**
     * Set in initViews before any request; it is used for the role lookup, the appkey and the
     * callbacks.
     */
    private Context mContext;
    
    /**
     * Only the bean selected by type is read. Getting an extra that was never put gives null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;
    /**
     * Stays null until the detail response arrives with a task.
     */
    private AuditeModel.TaskBean taskData;
    private AuditedAdapter adapter;
    /**
     * Faults from the detail response, shown in the grid; onActivityResult edits these items in
     * place.
     */
    private ArrayList<AuditeModel.FaultBean> faultData;
    /**
     * Defaults to 0 when the extra is absent, and then no header field is filled and no taskid is
     * sent.
     */
    private int type;// 1:listData 2:lineData 3:signData 4:otherData
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Created by startPopupWindows and dismissed by acceptItemClick.
     */
    private PopupWindows popupWindow;
    /**
     * Holds the "content" extra from the last result that was handled.
     */
    private String content;

    @Override
    protected int setContentViewId() {
        // This layout must contain every id the binding looks up, including tv_sh and
        // et_content_ll.
        return R.layout.activity_approval_maintain_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施审核");
        tv_sh.setText("审核意见");
        setBackAction();
        mContext = this;

        // The role defaults to 1 when none is stored, so such a user also loses the opinion box
        // and the refuse button. Because the box is then hidden, taskAudit skips its empty-text
        // check.
        if (1 == (int) SPUtils.get(mContext, "role", 1) || 4 == (int) SPUtils.get(mContext, "role", 1)) {
            et_content_ll.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        }

        // initData must run first, because the detail request and both click handlers read the
        // type and beans it sets.
        initData();
        getDetailData();
        initListener();
    }

    private void initListener() {
        // Pass sends status 3 and refuse sends status 2.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskAudit(3);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskAudit(2);
            }
        });
    }

    /**
     * 审核
     * @param status 2：需要重新上报；3：通过
     */
    private void taskAudit(int status) {
        // The text is trimmed, so an opinion of only spaces counts as empty.
        final String theContent = et_content.getText().toString().trim();
        // Empty text is refused only while the box is visible. A hidden box, for roles 1 and 4,
        // lets an empty auditext be sent.
        if (et_content_ll.getVisibility() == View.VISIBLE && StringUtils.isEmpty(theContent)) {
            showToast("监理意见不能为空");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url("http://api.example:8087/app/task/audit.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        // A type outside 1–4 adds no taskid. If the selected bean is null, getTaskid throws here.
        if (type == 1) {
            builder.addParams("taskid", "" + listData.getTaskid());
        } else if (type == 2) {
            builder.addParams("taskid", "" + lineData.getTaskid());
        } else if (type == 3) {
            builder.addParams("taskid", "" + signData.getTaskid());
        } else if (type == 4) {
            builder.addParams("taskid", "" + otherData.getTaskid());
        }
        // The status is sent as text; pressing pass sends "3".
        builder.addParams("auditext", theContent)
                .addParams("status", status + "")
                .build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    // Any response closes the screen, because the body is not read here.
                    @Override
                    public void onResponse(String response, int id) {
                        finish();
                    }
                });
    }

    private void initData() {
        // The value is 0 when the caller put no "type".
        type = getIntent().getIntExtra("type", 0);
        // getExtras returns null for an intent without extras, and this call would then throw.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // Fills only the fields held by the bean. The maintenance type and estimated time come
        // later from the detail response.
        if (type == 1) {
            initTv_category(listData.getType());
            roadName.setText(listData.getRoadname());
            // The send time is shown with the pattern yyyy-MM-dd HH:mm:ss.
            report_time.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(listData.getSuseridName());
            // Appending "" passes a string, because setText with an int would treat the number as
            // a resource id.
            total_faults.setText(listData.getTotal() + "");
            processing_company.setText(listData.getIncidName());
            processing_people.setText(listData.getEuseridName());
        } else if (type == 2) {
            initTv_category(lineData.getType());
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(lineData.getSuseridName());
            total_faults.setText(lineData.getTotal() + "");
            processing_company.setText(lineData.getIncidName());
            processing_people.setText(lineData.getEuseridName());
        } else if (type == 3) {
            initTv_category(signData.getType());
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(signData.getSuseridName());
            total_faults.setText(signData.getTotal() + "");
            processing_company.setText(signData.getIncidName());
            processing_people.setText(signData.getEuseridName());
        } else if (type == 4) {
            initTv_category(otherData.getType());
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(otherData.getSuseridName());
            total_faults.setText(otherData.getTotal() + "");
            processing_company.setText(otherData.getIncidName());
            processing_people.setText(otherData.getEuseridName());
        }
    }

    /**
     * Maps category codes 1–5 to labels, and any other code leaves the label's current text
     * unchanged.
     */
    private void initTv_category(int type) {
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
     * Fetches the task and its faults, choosing the taskid by type exactly as taskAudit does.
     */
    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post().url("http://api.example:8087/app/task/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if (type == 1) {
            builder.addParams("taskid", "" + listData.getTaskid());// 	任务id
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
                // An empty body returns before parsing and leaves the grid without an adapter.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                // A null parse result is replaced with an empty model so that the getters below
                // can be called.
                AuditeModel allData = new Gson().fromJson(response, AuditeModel.class);
                if (allData == null) {
                    allData = new AuditeModel();
                }

                taskData = allData.getTask();
                faultData = allData.getFault();
                // Without a task nothing is shown, although faultData has already been stored.
                if (taskData == null) {
                    return;
                }

                String typeStr = "";
                // Styles 1–5 get a label. Any other style, for example 6, leaves typeStr as "" and
                // blanks the field.
                if (taskData.getStyle() == 1) {
                    typeStr = "标杆";
                } else if (taskData.getStyle() == 2) {
                    typeStr = "标志";
                } else if (taskData.getStyle() == 3) {
                    typeStr = "标线";
                } else if (taskData.getStyle() == 4) {
                    typeStr = "窨井盖";
                } else if (taskData.getStyle() == 5) {
                    typeStr = "其他";
                }

                maintenance_type.setText(typeStr);
                estimated_time.setText(StringUtils.milToSampleTime(taskData.getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                // Each response builds a new adapter, and onActivityResult later edits faultData
                // and refreshes this adapter.
                adapter = new AuditedAdapter(mContext);
                adapter.setListObj(faultData);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 接收返回值，刷新gridView
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the detail response to have already set faultData and adapter.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                // Codes 1001 and 1002 take the same steps: store the content and give every fault
                // the returned isPass.
                case 1001:
                    content = data.getStringExtra("content");
                    String isPass = data.getStringExtra("isPass");
                    // Every fault gets the same isPass value; the grid redraws only after
                    // notifyDataSetChanged.
                    for (int i = 0; i < faultData.size(); i++) {
                        faultData.get(i).setIsPass(isPass);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 1002:
                    content = data.getStringExtra("content");
                    String isPass2 = data.getStringExtra("isPass");
                    for (int i = 0; i < faultData.size(); i++) {
                        faultData.get(i).setIsPass(isPass2);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Shows the popup at the bottom of the window, anchored on the pass view, then sets its two
     * labels.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.pass), Gravity.BOTTOM, 0, 0);//显示
        popupWindow.setTest("无需上报", "重新上报");
    }

    /**
     * Dismisses the popup on every click. toPicature audits with status 3, toCamera with status 2,
     * and cancel only closes the popup.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();//dismiss popupwindows
            switch (v.getId()) {
                case R.id.toPicature:
                    taskAudit(3);
                    break;
                case R.id.toCamera:
                    taskAudit(2);
                    break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

}
