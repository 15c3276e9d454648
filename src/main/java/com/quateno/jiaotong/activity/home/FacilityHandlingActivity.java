/*
 * Shows a facility-handling menu whose three entries open the add, update and remove screens, and
 * shows three task counts fetched from the server. The annotated fields receive their views from
 * the binding class; initViews sets the title, back action and click listeners. Every onResume
 * sends three independent POST requests, and each request's Handler writes one count into its own
 * TextView.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class FacilityHandlingActivity extends BaseActivity {

    @BindView(R.id.add_facility)
    View add_facility;//新增设施
    @BindView(R.id.update_facility)
    View update_facility;//更改设施
    @BindView(R.id.delete_facility)
    View delete_facility;//删除设施
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Set at the end of initViews; the click listeners and the three queries read it, so they
     * depend on initViews having run first.
     */
    private Context mContext;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_facility_handling;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施处理");
        setBackAction();
        initListener();
        // Assigning after initListener works because the listeners read mContext only when
        // clicked, not when they are registered.
        mContext = this;
    }

    /**
     * Each entry only starts another screen and passes nothing along; the counts on this screen
     * are refreshed when it resumes.
     */
    private void initListener(){
        add_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivity(mContext, NewFacilitiesActivity.class);
            }
        });
        update_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivity(mContext, UpdateFacilitiesActivity.class);
            }
        });
        delete_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivity(mContext, RemoveFacilitiesActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        // Android requires the super call in lifecycle overrides.
        super.onResume();
        // Querying here rather than in initViews refreshes the counts every time the user comes
        // back from the add, update or remove screen.
        facility_query_do();
    }

    //查询三种状态(3、2、4)的任务数量,分别显示在tv1、tv2、tv3
    private void facility_query_do(){
        // The three requests differ only in the status argument and the TextView they fill. They
        // run independently, so replies may arrive in any order, and a failure in one leaves the
        // other counts untouched.
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/task/query.do", "5", 3,
                1,999, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // A what of 0 means obj holds the response body; any other value means obj
                        // holds an error text, which is shown as a toast.
                        if (msg.what == 0) {
                            String result = (String)msg.obj;
                            // A logged-out response closes this screen and skips parsing.
                            if(LoginUtil.isLogOut(baseActivity, result)) {
                                baseActivity.finish();
                                return;
                            }
                            // An empty body leaves the previously shown count in place.
                            if(StringUtils.isEmpty(result)) return;
                            Gson gson = new Gson();
                            NewFacilitiesModel model = gson.fromJson(result, NewFacilitiesModel.class);
                            // Gson can return null, and the list may be absent; both cases show
                            // "0". Otherwise the size is shown, so a list of 12 entries shows
                            // "12".
                            if(model == null) model = new NewFacilitiesModel();
                            tv1.setText(model.getList() == null ? "0" : (model.getList().size()+""));
                        } else {
                            showToast((String)msg.obj);
                        }
                    }
        });
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/task/query.do", "5", 2,
                1,999, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String result = (String)msg.obj;
                            if(LoginUtil.isLogOut(baseActivity, result)) {
                                baseActivity.finish();
                                return;
                            }
                            if(StringUtils.isEmpty(result)) return;
                            Gson gson = new Gson();
                            NewFacilitiesModel model = gson.fromJson(result, NewFacilitiesModel.class);
                            if(model == null) model = new NewFacilitiesModel();
                            // This is the same handling as the status 3 reply, but the count goes
                            // into tv2.
                            tv2.setText(model.getList() == null ? "0" : (model.getList().size()+""));
                        } else {
                            showToast((String)msg.obj);
                        }
                    }
                });
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/task/query.do", "5", 4,
                1,999, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String result = (String)msg.obj;
                            if(LoginUtil.isLogOut(baseActivity, result)) {
                                baseActivity.finish();
                                return;
                            }
                            if(StringUtils.isEmpty(result)) return;
                            Gson gson = new Gson();
                            NewFacilitiesModel model = gson.fromJson(result, NewFacilitiesModel.class);
                            if(model == null) model = new NewFacilitiesModel();
                            // This is the same handling again, with the count going into tv3.
                            tv3.setText(model.getList() == null ? "0" : (model.getList().size()+""));
                        } else {
                            showToast((String)msg.obj);
                        }
                    }
                });
    }
}
