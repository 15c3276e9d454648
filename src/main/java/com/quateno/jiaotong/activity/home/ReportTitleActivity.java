/*
 * Shows the detail of one announcement, chosen by the notid string extra. initViews sets the title
 * bar and calls DETAILS_NOTICE_URL, which posts the app key and notid and fills the text views and
 * the grid from the response.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.NoticeNotidAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.NoticeNotidModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.ScrollViewAddGridView;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 公告标题 -详情
 */

public class ReportTitleActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.gv_all)
    ScrollViewAddGridView gv_all;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_report_title;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("公告标题");
        setBackAction();
        DETAILS_NOTICE_URL();
    }

    /**
     * Fields are read by dotted paths under notid in the response: userName, title, content,
     * currtime and the nusers list. A logged-out response closes the screen before any view is
     * touched.
     */
    private void DETAILS_NOTICE_URL() {
        String notid = getIntent().getStringExtra("notid");
        OkHttpUtils
                .post()
                .url("http://notice-server.example:8087/app/notice/notid.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("notid", notid)
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onResponse(String middle, int id) {
                        if (LoginUtil.isLogOut(baseActivity, middle)) {
                            finish();
                            return;
                        }
                        String name = ParseHelper.getString(middle, "notid.userName");
                        tv_name.setText(name);

                        String title = ParseHelper.getString(middle, "notid.title");
                        tv_title.setText(title);

                        String content = ParseHelper.getString(middle, "notid.content");
                        tv_content.setText(content);

                        // currtime is taken as milliseconds since the epoch and shown as
                        // year-month-day in the device's default time zone.
                        Long currtime = ParseHelper.getLong(middle, "notid.currtime");
                        Date date = new Date(currtime);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(date);
                        tv_time.setText(format);

                        List<NoticeNotidModel> list = ParseHelper.getModelList(middle, "notid.nusers", NoticeNotidModel.class);
                        NoticeNotidAdapter adapter_notid = new NoticeNotidAdapter(baseActivity, list);
                        // If the bound field is null, the grid is looked up again in the
                        // activity's views before the adapter is set.
                        if(gv_all==null){
                            gv_all = (ScrollViewAddGridView) baseActivity.findViewById(R.id.gv_all);
                        }
                        gv_all.setAdapter(adapter_notid);
                        adapter_notid.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request error only shows a toast, and the views keep their layout
                        // defaults.
                        showToast("网络异常");
                    }
                });
    }
}
