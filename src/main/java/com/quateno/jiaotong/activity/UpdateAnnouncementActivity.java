/*
 * Edits an existing announcement. initViews fills the title, content and date fields from intent
 * extras, hides the extra radio group and relabels the publish text. Tapping the publish text
 * checks the three fields, then posts them with the notid extra and the appkey to the edit
 * endpoint. A status of 0 closes the screen; otherwise the server's comment is shown. Role
 * checkboxes copy names from the user list that getFromNetData loads into per-role lists and merge
 * them into sumList for the grid. The company and personal radio buttons switch between the two
 * panels, and @BindView fields are filled by the generated binder.
 */
package com.quateno.jiaotong.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.adapter.SumListAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.CommunicationModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.ScrollViewAddListView;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PopupBottomWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdateAnnouncementActivity extends BaseActivity {

    @BindView(R.id.svalv_v)
    ScrollViewAddListView svalv_v;
    @BindView(R.id.rg_else)
    RadioGroup rgElse;
    @BindView(R.id.listView)
    GridView listView;
    /**
     * Filled only by getFromNetData's response and read by getElseData. It must be non-null before
     * any role checkbox is handled.
     */
    private List<CommunicationModel.UserBean> user;
    /**
     * Per-role name lists, created lazily in getElseData. Choices 2 to 7 map to yezhu, jianli,
     * jingli, xuncha, weixiu and caiji in that order.
     */
    List<String> yezhu;
    List<String> jianli;
    List<String> jingli;
    List<String> xuncha;
    List<String> weixiu;
    List<String> caiji;
    /**
     * Raw merged list of names shown in the grid. getElseData rebuilds it from the six role lists
     * on each call.
     */
    List sumList = new ArrayList<>();
    @BindView(R.id.ll_else)
    LinearLayout llElse;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Built in initViews with tv_time and opened when tv_time is tapped.
     */
    private PopupBottomWindow popupBottomWindow;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rb_caiji)
    CheckBox rbCaiji;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_jianli)
    CheckBox rbJianli;
    @BindView(R.id.rb_jingli)
    CheckBox rbJingli;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rb_weixiu)
    CheckBox rbWeixiu;
    @BindView(R.id.rb_xuncha)
    CheckBox rbXuncha;
    @BindView(R.id.rb_yezhu)
    CheckBox rbYezhu;

    @Override
    protected void initViews() {
        actionbar.setTitle("\u4fee\u6539\u516c\u544a");
        setBackAction();
        tvPublish.setText("\u786e\u8ba4\u4fee\u6539");
        // Hidden on this screen; the edit request sends only title, content, end time, notid and
        // appkey.
        rgElse.setVisibility(View.GONE);
        //供选择时间使用
        popupBottomWindow = new PopupBottomWindow(this, tv_time);
        //时间
        String currtime = getIntent().getStringExtra("currtime");
        // currtime is epoch milliseconds as text. A missing or non-numeric value throws
        // NumberFormatException, which is caught and leaves tv_time unchanged. Formatting uses the
        // device time zone, so "0" shows as 1970-01-01 only in a UTC zone.
        try {
            Date date = new Date(Long.parseLong(currtime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String format = sdf.format(date);
            tv_time.setText(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //标题
        etTitle.setText(getIntent().getStringExtra("title"));
        //内容
        etContent.setText(getIntent().getStringExtra("content"));

    }

    /**
     * Posts the appkey to the user endpoint. Errors are ignored. A logged-out response closes the
     * screen; otherwise the parsed user list replaces the field.
     */
    private void getFromNetData() {
        OkHttpUtils.post()
                .url("http://api.example:8087/app/user/tel.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (LoginUtil.isLogOut(UpdateAnnouncementActivity.this, response)) {
                            //已退出登录，关闭当前界面
                            finish();
                            return;
                        }
                        CommunicationModel communicationModel = getFromJson(response);
                        if (communicationModel == null) {
                            return;
                        }
                        user = communicationModel.getUser();
                    }
                });
    }

    /**
     * Returns null for empty input without parsing; otherwise Gson maps the whole body onto
     * CommunicationModel.
     */
    public CommunicationModel getFromJson(String json) {
        Gson gson = new Gson();
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        CommunicationModel communicationModel = gson.fromJson(json, CommunicationModel.class);
        return communicationModel;
    }

    /**
     * Handles the user at index i. When flag is set and the user's role equals choice, the name is
     * added to list; when flag is clear, list is emptied. Example: choice 3 and a checked box add
     * a user with role 3 to jianli, and skip a user with role 4.
     */
    private void getAddData(int choice, int role, int i, boolean flag, List<String> list) {
        String name = user.get(i).getName();
        if (flag && choice == role) {
            list.add(name);
        }
        if (!flag) {
            list.clear();
        }
    }

    private void getSumList(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sumList.add(list.get(i));
            }
        }
    }

    /**
     * flag is the checkbox state after the click. A checked box scans every user and collects the
     * names whose role matches. An unchecked box clears that role's list on the first user and
     * stops the loop, because one clear is enough. Then the merged grid is rebuilt.
     */
    public void getElseData(int choice, boolean flag) {
        if (yezhu == null) {
            yezhu = new ArrayList<>();
        }
        if (jianli == null) {
            jianli = new ArrayList<>();
        }
        if (jingli == null) {
            jingli = new ArrayList<>();
        }
        if (xuncha == null) {
            xuncha = new ArrayList<>();
        }
        if (weixiu == null) {
            weixiu = new ArrayList<>();
        }
        if (caiji == null) {
            caiji = new ArrayList<>();
        }
        for (int i = 0; i < user.size(); i++) {
            int role = user.get(i).getRole();
            // A choice outside 2 to 7 matches no case, so no list changes and only the grid is
            // rebuilt.
            switch (choice) {
                case 2:
                    getAddData(choice, role, i, flag, yezhu);
                    break;
                case 3:
                    getAddData(choice, role, i, flag, jianli);
                    break;
                case 4:
                    getAddData(choice, role, i, flag, jingli);
                    break;
                case 5:
                    getAddData(choice, role, i, flag, xuncha);
                    break;
                case 6:
                    getAddData(choice, role, i, flag, weixiu);
                    break;
                case 7:
                    getAddData(choice, role, i, flag, caiji);
                    break;
            }
            // When unchecked, the list was already cleared for the first user, so the rest of the
            // scan is skipped.
            if (!flag) {
                break;
            }
        }
        sumList.clear();
        // The merge order is fixed as yezhu, jianli, jingli, xuncha, weixiu, caiji. Example: one
        // yezhu name and two caiji names give the yezhu name first, then the two caiji names.
        sumList = new ArrayList();
        getSumList(yezhu);
        getSumList(jianli);
        getSumList(jingli);
        getSumList(xuncha);
        getSumList(weixiu);
        getSumList(caiji);


        if (sumList != null) {
            // A new adapter is set on each call, so the grid shows only the freshly merged list.
            SumListAdapter sumListAdapter = new SumListAdapter(this, sumList);
            listView.setAdapter(sumListAdapter);
            sumListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler for every bound id. The role checkboxes rebuild the names, company and personal
     * swap the panels, and rb_xitong does nothing.
     */
    @OnClick({R.id.rb_yezhu, R.id.rb_jianli, R.id.rb_jingli, R.id.rb_xuncha, R.id.rb_company, R.id.rb_weixiu, R.id.rb_caiji, R.id.rb_personal, R.id.rb_xitong,R.id.tv_time,R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_yezhu:
                //业主
                getElseData(2, rbYezhu.isChecked());
                break;
            case R.id.rb_jianli:
                //监理
                getElseData(3, rbJianli.isChecked());
                break;
            case R.id.rb_jingli:
                //经理
                getElseData(4, rbJingli.isChecked());
                break;
            case R.id.rb_xuncha:
                //巡查
                getElseData(5, rbXuncha.isChecked());
                break;
            case R.id.rb_company:
                // Company shows the scroll list and hides the person panel; personal, further
                // down, does the reverse.
                svalv_v.setVisibility(View.VISIBLE);
                llElse.setVisibility(View.GONE);
                break;
            case R.id.rb_weixiu:
                //维修
                getElseData(6, rbWeixiu.isChecked());
                break;
            case R.id.rb_caiji:
                //采集
                getElseData(7, rbCaiji.isChecked());
                break;
            case R.id.rb_personal:
                svalv_v.setVisibility(View.GONE);
                llElse.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_xitong:
                break;
            case R.id.tv_time:
                //1.选择时间
                popupBottomWindow.show();
                break;
            case R.id.tv_publish:
                ///2.确认修改
                notice_edit_do();
                break;
        }
    }

    /**
     * 修改公告的访问接口
     */
    private void notice_edit_do() {
        // Fields are checked in order: title, content, date. The first empty one gets a toast and
        // nothing is sent.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            Toast.makeText(baseActivity, "\u8bf7\u5148\u8f93\u5165\u6807\u9898", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etContent.getText().toString())) {
            Toast.makeText(baseActivity, "\u8bf7\u5148\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(tv_time.getText().toString())) {
            Toast.makeText(baseActivity, "\u8bf7\u5148\u9009\u62e9\u65f6\u95f4", Toast.LENGTH_SHORT).show();
        } else {
            // The end time sent is the yyyy-MM-dd text from tv_time with a fixed time-of-day and
            // offset suffix appended.
            String etime = tv_time.getText().toString() + " 24:00:00 +0000";
            String appkey = LocationReadDataUtil.getAppkey(this);
            String content = etContent.getText().toString();
            // notid comes from the launching intent and tells the server which announcement to
            // change.
            String notid = getIntent().getStringExtra("notid");
            String title = etTitle.getText().toString();
            //请求服务器修改公告
            OkHttpUtils.post()
                    .url("http://api.example:8087/app/notice/edit.do")
                    .addParams("appkey", appkey)
                    .addParams("content", content)
                    .addParams("etime", etime)
                    .addParams("notid", notid)
                    .addParams("title", title)
                    .build()
                    .execute(new MyCallBack(baseActivity) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(baseActivity, "\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (LoginUtil.isLogOut(UpdateAnnouncementActivity.this, response)) {
                                //已退出登录，关闭当前界面
                                finish();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // status arrives as a string and is parsed. A missing field or a
                                // non-numeric value throws into the catch below, which shows the
                                // retry toast.
                                int status = Integer.parseInt(jsonObject.getString("status"));
                                // Status 0 shows a toast and closes the screen. Any other status
                                // shows the server's comment field.
                                if (status == 0) {
                                    Toast.makeText(baseActivity, "\u53d1\u5e03\u6210\u529f", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    String comment = jsonObject.getString("comment");
                                    Toast.makeText(baseActivity, comment, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(baseActivity, "\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });
        }
    }

    @Override
    protected int setContentViewId() {
        // Layout id for this screen; the title bar, form fields, role checkboxes and grid bound
        // above all come from it.
        return R.layout.activity_announcement_edit;
    }


}
