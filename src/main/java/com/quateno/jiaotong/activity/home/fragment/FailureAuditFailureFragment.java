/*
 * Shows the fault reports fetched from the server as a paged list with pull-to-refresh, and lets
 * four radio buttons filter it by report type. A swipe refresh and a scroll to the list bottom
 * both call getFromNetData. It resets or advances currentPage, picks the request status from the
 * stored role, and posts the query. Its Handler parses the reply, appends the items to lists, and
 * calls selectData to rebuild the three typed subsets from the whole of lists. Each radio click
 * sets type and points the adapter at the matching list. The item click uses that same type to
 * choose which list to index and which bundle key to send to the detail screen.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.FailureAuditFailureSonActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionBreakDownAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class FailureAuditFailureFragment extends BaseFragment implements View.OnClickListener {

    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private RadioGroup rg_task_publish;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MyRefreshListView listView;

    private int type = 1;//1 总单，2 线单，3 杆单，4 其它单
    /**
     * Page size sent with each request; it starts at 15 and is then replaced by the showCount in
     * every parsed reply.
     */
    private int showCount = 15;
    /**
     * Request status. The role switch in getFromNetData overwrites it for roles 1, 3 and 4; any
     * other role keeps the last value, which starts as "3".
     */
    private String status = "3";
    private int currentPage = 1;
    private CollectionBreakDownAdapter adapter;
    /**
     * Every loaded item across all pages. The adapter holds this same instance, so clearing or
     * appending here and then notifying updates the screen.
     */
    private ArrayList<FaultReportModel.ListBean> lists;
    /**
     * These paging values are copied from each reply and sent back unchanged with the next
     * request.
     */
    private int totalPage;
    private int currentResult;
    private int totalResult;
    /**
     * Subsets that selectData rebuilds from lists after every successful load; they are never
     * filled any other way.
     */
    private ArrayList<FaultReportModel.ListBean> signData;
    private ArrayList<FaultReportModel.ListBean> otherData;
    private ArrayList<FaultReportModel.ListBean> lineData;

    @Override
    protected View initView() {
        View inflate = View.inflate(mContext, R.layout.fragment_collection_break_down, null);
        rg_task_publish = (RadioGroup) inflate.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) inflate.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) inflate.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) inflate.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) inflate.findViewById(R.id.rb_line);
        rb_else = (RadioButton) inflate.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return inflate;
    }

    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is an index into whichever list the adapter currently shows, so type
                // must name that same list; onClick sets the two together.
                if (type == 1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                // type is sent with the chosen key so the detail screen receives both the item and
                // which list it came from.
                bundle.putInt("type", type);
                SystemUtils.jumpActivity(mContext, FailureAuditFailureSonActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // check() only marks the button; it does not call onClick. The initial type of 1 and the
        // adapter being bound to lists already match the "all" button.
        rg_task_publish.check(R.id.rb_all);
        initList();
        setLintener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the return from the detail screen.
        swipeRefreshLayout.aotuRefresh();
    }


    private void initList() {
        lists = new ArrayList<>();
        adapter = new CollectionBreakDownAdapter(mContext);
        // The adapter starts on the full list, matching the initially checked "all" button.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    private void getFromNetData(final boolean isRefresh) {
        // The page is advanced before the request, and the handler rolls it back when it goes past
        // the last page or the request fails.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }
        // Role is read through SPUtils, with 1 given as the default.
        int role = (Integer) SPUtils.get(mContext, "role", 1);
        // Roles 1 and 3 map to "19" and role 4 maps to "18"; for example role 4 sends status "18".
        if (role == 1) {
            status = "19";
        } else {
            switch (role) {
                case 3:
                    status = "19";
                    break;
                case 4:
                    status = "18";
                    break;
            }
        }
        String url = "http://app-server.example:8087/app/fault/query.do";
        // The last reply's totalPage, currentResult and totalResult go back to the server with the
        // new page number.
        OkHttpNetFromUtil.defaultPost(mContext, url, status, isRefresh, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    // When the reply is recognised as a logged-out response, the host activity is
                    // closed and nothing below runs.
                    if (LoginUtil.isLogOut(getActivity(), json)) {
                        getActivity().finish();
                        return;
                    }
                    // On an empty reply, a refresh only stops the spinner. A load-more undoes its
                    // page advance, so the next scroll asks for the same page again.
                    if (StringUtils.isEmpty(json)) {
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            currentPage = currentPage - 1;
                        }
                        return;
                    }
                    FaultReportModel model = new Gson().fromJson(json, FaultReportModel.class);
                    if (model == null) {
                        model = new FaultReportModel();
                    }
                    // Paging data from this reply replaces the fields used by the next request.
                    totalPage = model.getPage().getTotalPage();
                    currentResult = model.getPage().getCurrentResult();
                    showCount = model.getPage().getShowCount();
                    totalResult = model.getPage().getTotalResult();
                    ArrayList<FaultReportModel.ListBean> list = (ArrayList<FaultReportModel.ListBean>) model.getList();
                    // A refresh clears the old items so that page 1 replaces them. For a load-more
                    // with totalPage 3, currentPage has become 4, so the list shows its end, the
                    // page drops back to 3 and nothing is appended.
                    if (isRefresh) {
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    } else if (currentPage > totalPage) {
                        listView.loadEnd();
                        currentPage = currentPage - 1; // 加载结束 请求接口不能自增
                        return;
                    }
                    listView.hideFootView();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    // The subsets are rebuilt from all loaded pages, so they stay in step with
                    // lists after both refresh and load-more.
                    selectData(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        currentPage = currentPage - 1;
                    }
                    showToast((String) msg.obj);
                }
            }
        });
    }


    /**
     * Sorts by item type: 1 and 2 go to signData, 4 and 5 to otherData, and 3 to lineData. Any
     * other type appears only in the full list. The subsets are cleared first, so calling this
     * again does not duplicate entries.
     */
    private void selectData(ArrayList<FaultReportModel.ListBean> lists) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getType() == 1 || lists.get(i).getType() == 2) {
                //标示牌类型
                signData.add(lists.get(i));
            } else if (lists.get(i).getType() == 4 || lists.get(i).getType() == 5) {
                //其它 类型
                otherData.add(lists.get(i));
            } else if (lists.get(i).getType() == 3) {
                lineData.add(lists.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // rb_pole maps to type 3 with signData, rb_line to type 2 with lineData, and rb_else to
        // type 4 with otherData. The item click relies on this same pairing.
        switch (v.getId()) {
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                type = 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line:
                type = 2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_else:
                type = 4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;

        }

    }
}
