/*
 * Shows one notice's title, publish time, author and text, all taken from the launching Intent. It
 * then posts the app key and notice id to the server's notice-read endpoint. The reply is checked
 * only for a logged-out session, which closes the screen; nothing else in the reply changes what
 * is shown.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 已读通知的详情
 */
public class YesReadActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String title;
    private String currtime;
    private String userName;
    private String content;
    /**
     * The notice id as a string for the request parameters, filled from the int extra "notid".
     */
    private String id;

    @Override
    protected void initViews() {
        ActionBar.setTitle("公告");
        setBackAction();
        // If "notid" is missing, 1 is used, so the request then names notice 1.
        id = String.valueOf(getIntent().getIntExtra("notid", 1));
        title = getIntent().getStringExtra("title");
        currtime = getIntent().getStringExtra("currtime");
        userName = getIntent().getStringExtra("userName");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(title);
        // The time is shown after a fixed label. A null currtime appears as the text "null".
        tvTime.setText("发布时间：" + currtime);
        tvName.setText(userName);
        tvContent.setText(content);

        // Called only after the texts are set, so the notice stays visible whatever the request
        // returns.
        getNetData();
    }

    private void getNetData() {
        OkHttpUtils.post()
                .url("http://notice-server.example:8087/app/notice/read.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("notid", id)
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        // A logged-out reply ends this screen; any other reply is ignored.
                        if (LoginUtil.isLogOut(YesReadActivity.this, response)) {
                            YesReadActivity.this.finish();
                            return;
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_yes_read;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
