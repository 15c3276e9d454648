/*
 * Shows the announcements the user has published, lets the user tick rows, and sends the ticked
 * rows on to an edit or a delete request. Each resume reloads the list through getFromNetData,
 * whose handler builds a new adapter; that adapter's check callback adds rows to uplist or removes
 * them. uplist is the shared selection: the edit button needs exactly one entry, and the action
 * bar's next button passes all entries to jump_shanchu. jump_shanchu posts their notid values and,
 * on status 000, removes them from list. Tapping a row opens ReportTitleActivity with its notid,
 * and the tv_delete view opens AnnouncementEditActivity with the identity extra.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.UpdateAnnouncementActivity;
import com.quateno.jiaotong.activity.home.adapter.PublishAnnouncementAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.model.PublishAnnouncementModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的公告
 */

public class ReportAppearActivity extends BaseActivity {


    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Loading dialog. initViews creates it, each request handler dismisses it, and jump_shanchu
     * replaces it with a new one before sending the delete request.
     */
    private MyProgressDialog show;
    /**
     * Rows from the latest query response; replaced on every successful load and trimmed in place
     * after a successful delete.
     */
    private List<PublishAnnouncementModel.NoticBean.ListBean> list;
    private PublishAnnouncementAdapter adapter;
    /**
     * Rows currently ticked in the adapter, held as the same objects found in list; emptied after
     * each load and after each successful delete.
     */
    private List<PublishAnnouncementModel.NoticBean.ListBean> uplist;
    /**
     * Value of the identity extra, 0 when absent, passed on unchanged to AnnouncementEditActivity.
     */
    private int identity;
    /**
     * Next button returned by ActionBar.setNext; clicking it starts the delete request.
     */
    private RelativeLayout relativeLayout;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_report_appear;
    }

    @Override
    protected void initViews() {
        identity = getIntent().getIntExtra("identity", 0);
        ActionBar.setTitle("我发布的公告");
        setBackAction();
        // The next button, labelled as delete, sends every ticked row to jump_shanchu.
        relativeLayout = ActionBar.setNext("删除");
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_shanchu();
            }
        });
        // The dialog is shown here and dismissed by the load handler in getFromNetData.
        show = MyProgressDialog.show(this, "加载中...");
        // Created here because the check callback, the edit button and onResume all read or clear
        // it.
        uplist = new ArrayList<>();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read back from the adapter, so it is the row object at that
                // position.
                PublishAnnouncementModel.NoticBean.ListBean item = (PublishAnnouncementModel.NoticBean.ListBean) listView.getAdapter().getItem(i);
                Bundle bundle = new Bundle();
                bundle.putString("notid", item.getNotid() + "");
                SystemUtils.jumpActivity(ReportAppearActivity.this, ReportTitleActivity.class, bundle);
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is allowed only with exactly one ticked row; zero, or two or more, shows
                // a toast instead.
                if (uplist.size() == 1) {
                    int notid = uplist.get(0).getNotid();
                    String title = uplist.get(0).getTitle();
                    String content = uplist.get(0).getContent();
                    // currtime and content are turned into strings so every extra can be read with
                    // getString; a null content arrives as the text null.
                    String currtime = uplist.get(0).getCurrtime() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("notid", notid + "");
                    bundle.putString("title", title);
                    bundle.putString("content", content + "");
                    bundle.putString("currtime", currtime + "");

                    SystemUtils.jumpActivity(ReportAppearActivity.this, UpdateAnnouncementActivity.class, bundle);
                } else {
                    showToast("请选择一条数据！");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the list after returning from the edit, publish or
        // detail screens, and the selection is emptied because the load rebuilds every row.
        super.onResume();
        getFromNetData();
        uplist.clear();
    }

    /**
     * Posts the query request and, in the handler, replaces list and the adapter. A what of 0
     * means obj holds the response string; any other what carries a message string that is shown
     * as a toast.
     */
    public void getFromNetData() {
        String url = "http://notice-server.example:8087/app/notice/query.do";
        OkHttpNetFromUtil.defaultPost(this, url, "1", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    String string = (String) msg.obj;
                    // A logged-out response closes the screen before any parsing.
                    if (LoginUtil.isLogOut(ReportAppearActivity.this, string)) {
                        show.dismiss();
                        finish();
                        return;
                    }
                    PublishAnnouncementModel data = getData(string);
                    // An empty response makes getData return null, which becomes an empty list, so
                    // the view shows no rows instead of the old ones.
                    if (data == null) {
                        list = new ArrayList<>();
                    } else {
                        list = data.getNotic().getList();
                    }

                    // A response without a list removes the adapter from the view.
                    if (list != null) {
                        adapter = new PublishAnnouncementAdapter(ReportAppearActivity.this, list);
                        adapter.setOnClickItem(new PublishAnnouncementAdapter.getOnClickItemListener() {
                            @Override
                            public void getClick(int position, boolean checkStatus) {
                                if (checkStatus) {
                                    //添加
                                    uplist.add(list.get(position));
                                } else {
                                    //删除
                                    for (int i = 0; i < uplist.size(); i++) {
                                        if (uplist.get(i) == list.get(position)) {
                                            uplist.remove(i);
                                        }
                                    }
                                }

                            }
                        });
                        listView.setAdapter(adapter);
                    } else {
                        listView.setAdapter(null);
                    }
                    show.dismiss();
                    // The rows were just rebuilt from the new response, so earlier ticked objects
                    // are dropped to keep uplist matching list.
                    uplist.clear();
                } else {
                    // Failure path: obj is shown as the error text.
                    show.dismiss();
                    showToast((String) msg.obj);
                }
            }
        });

    }

    /**
     * Returns null for an empty string; otherwise Gson maps the JSON onto PublishAnnouncementModel
     * and throws on malformed JSON.
     */
    public PublishAnnouncementModel getData(String string) {
        Gson gson = new Gson();
        PublishAnnouncementModel announcementModel;
        if (StringUtils.isEmpty(string)) {
            return null;
        }
        announcementModel = gson.fromJson(string, PublishAnnouncementModel.class);
        return announcementModel;
    }


    /**
     * The view binding wires this to a debounced click on tv_delete; it opens the publish screen
     * and does not delete anything.
     */
    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        jump_fabu();
    }


    //跳转发布公告
    private void jump_fabu() {
        //跳转
        Bundle bundle = new Bundle();
        // identity is forwarded so the publish screen gets the same value this screen received.
        bundle.putInt("identity", identity);
        SystemUtils.jumpActivity(this, AnnouncementEditActivity.class, bundle);
    }

    /**
     * Does nothing when no row is ticked. Otherwise it builds the JSON body by hand and posts it:
     * ticked notid 7 and 9 give { "notice":[{"notid":7},{"notid":9}] ,"appkey":"<appkey>"} .
     */
    private void jump_shanchu() {
        if (uplist != null && uplist.size() > 0) {
            String deleteUrl = "http://notice-server.example:8087/app/notice/delete.do";
            show = MyProgressDialog.show(this, "加载中");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{ ");
            stringBuffer.append("\"notice\":[");
            for (int i = 0; i < uplist.size(); i++) {
                stringBuffer.append("{\"notid\":" + uplist.get(i).getNotid() + "}");
                // A comma goes between entries but not after the last one, which keeps the array
                // valid JSON.
                if (i != uplist.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            stringBuffer.append("] ,");
            stringBuffer.append("\"appkey\":\"");
            stringBuffer.append(LocationReadDataUtil.getAppkey(ReportAppearActivity.this) + "\"");
            stringBuffer.append("} ");
            OkHttpNetFromUtil.post(deleteUrl, stringBuffer.toString(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        // A logged-out response closes the screen, as in getFromNetData.
                        if (LoginUtil.isLogOut(ReportAppearActivity.this, msg.obj.toString())) {
                            show.dismiss();
                            finish();
                            return;
                        }
                        String data = msg.obj.toString();//得到了返回的String数据
                        Log.d("data msg", data);
                        Login login = new Login();
                        Gson gson = new Gson();
                        // An empty body only dismisses the dialog and leaves list and uplist as
                        // they were.
                        if (StringUtils.isEmpty(data)) {
                            show.dismiss();
                            return;
                        }
                        login = gson.fromJson(data, Login.class);
                        // Gson can return null, so a new Login is used in that case.
                        if (login == null) {
                            login = new Login();
                        }
                        // Status 000 is success; 001, 003, 005 and 009 each show their own toast,
                        // and any other status shows nothing.
                        switch (login.getStatus()) {
                            case "000":
                                Toast.makeText(ReportAppearActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                // For each ticked row, the first row in list with the same notid
                                // is removed; then uplist is emptied and the adapter is told to
                                // redraw.
                                for (int i = 0; i < uplist.size(); i++) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (uplist.get(i).getNotid() == list.get(j).getNotid()) {
                                            list.remove(j);
                                            break;
                                        }
                                    }
                                }
                                uplist.clear();
                                adapter.notifyDataSetChanged();

                                break;
                            case "001":
                                Toast.makeText(ReportAppearActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                break;
                            case "003":
                                Toast.makeText(ReportAppearActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                                break;
                            case "005":
                                Toast.makeText(ReportAppearActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                                break;
                            case "009":
                                Toast.makeText(ReportAppearActivity.this, "网络失败", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    } else {
                        // A non-zero what is reported as no connection to the server; the dialog
                        // is then dismissed after either branch.
                        Toast.makeText(ReportAppearActivity.this, "未链接服务器", Toast.LENGTH_SHORT).show();
                    }
                    show.dismiss();
                }
            });
        }
    }

}
