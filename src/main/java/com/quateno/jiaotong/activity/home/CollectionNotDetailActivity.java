/*
 * Shows one collection task passed in by the caller and lets the user mark it complete or jump to
 * a collection screen. initViews reads a serialized CaijiModel.ListBean from the intent extras,
 * fills the text views from it and wires four click listeners. The finish button posts the task id
 * to the server. On a success status it returns RESULT_OK to the caller and closes. The listeners
 * close over the listBean field read here.
 */
package com.quateno.jiaotong.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CollectionLineActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;

import okhttp3.Call;

public class CollectionNotDetailActivity extends BaseActivity {
    @BindView(R.id.start_local)
    TextView start_local;
    @BindView(R.id.end_local)
    TextView end_local;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.caiji_finish)
    TextView caiji_finish;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.collection)
    LinearLayout collection;
    @BindView(R.id.collectionLine)
    LinearLayout collectionLine;
    @BindView(R.id.collectionOther)
    LinearLayout collectionOther;

    /**
     * Task being shown; it is set only when the intent carries extras, and the finish request
     * later reads its task id from it.
     */
    private CaijiModel.ListBean listBean;

    @Override
    protected int setContentViewId() {
        return R.layout.collection_not_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("采集路段");
        setBackAction();
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is filled and no listener is attached, so every button on the
        // screen stays inert.
        if (extras != null) {
            listBean = (CaijiModel.ListBean) extras.getSerializable("ListBean");
            start_local.setText("起始路段：" + listBean.getRoadstart());
            end_local.setText("结束路段：" + listBean.getRoadover());
            name.setText(listBean.getSuseridName());
            // sendtime is epoch milliseconds; SimpleDateFormat.format takes the boxed Long as a
            // Number and renders it in the device time zone, e.g. 0 gives 1970-01-01 00:00:00 on a
            // UTC device.
            long sendtime = listBean.getSendtime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(sendtime);
            time.setText(date);
            content.setText(listBean.getContent());

            caiji_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the stored appkey and the task id as form parameters; the task id is
                    // turned into text by string concatenation.
                    OkHttpUtils.post()
                            .url("http://server.example:8087/app/task/complete.do")
                            .addParams("appkey", LocationReadDataUtil.getAppkey(CollectionNotDetailActivity.this))
                            .addParams("taskid", listBean.getTaskid() + "")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    showToast("失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // A logged-out reply closes the screen without parsing the
                                    // body or setting a result.
                                    if (LoginUtil.isLogOut(CollectionNotDetailActivity.this, response)) {
                                        finish();
                                        return;
                                    }
                                    Login login = new Gson().fromJson(response, Login.class);
                                    // Only a parsed reply whose status is exactly the string 000
                                    // counts as success; a null parse or any other status just
                                    // shows the failure toast and keeps the screen open.
                                    if (login == null || !"000".equals(login.getStatus())) {
                                        showToast("失败");
                                        return;
                                    }
                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that the task was completed.
                                    setResult(Activity.RESULT_OK);
                                    showToast("提交成功");
                                    finish();
                                }
                            });
                }
            });

            /**
             * 选择其他采集类型
             */
            collectionOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three collection entries start their screens without passing the task
                    // along.
                    SystemUtils.jumpActivity(CollectionNotDetailActivity.this, OtherCollectionActivity.class);
                }
            });

            /**
             * 选择标杆采集
             */
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.jumpActivity(CollectionNotDetailActivity.this, CollectionAddActivity.class);
                }
            });

            /**
             * 选择路线采集
             */
            collectionLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.jumpActivity(CollectionNotDetailActivity.this, CollectionLineActivity.class);
                }
            });
        }

    }
}
