/*
 * Shows a paged list of maintenance fault tasks fetched from a server, with four radio tabs that
 * show either the full list or one of three sub-lists split by task style. Pull-to-refresh and the
 * list's load-more callback both go through getFromNetData, whose Handler merges the JSON reply
 * into tasks and then rebuilds the sub-lists with selectData. initData picks the status pair sent
 * with every request from the stored role, and the paging fields are carried from each reply into
 * the next request. The tab's type code decides both which list the adapter shows and which list
 * an item click reads from.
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
import com.quateno.jiaotong.activity.home.MaintenanceFaultsDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.MaintenanceAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已解决的故障
 */

public class MaintenanceFaultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * initData checks the all tab so the radio state matches the list the adapter starts on.
     */
    private RadioGroup rg_task_publish;
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private RadioButton rb_all, rb_pole, rb_line, rb_else;
    /**
     * Tab code: 1 all, 2 line, 3 pole, 4 else. onClick sets it, and the item click handler reads
     * it to pick the list that position indexes.
     */
    private int type = 1;
    private MaintenanceAdapter adapter;
    /**
     * Page size sent with each request. It starts at 15 and is then replaced by the showCount in
     * each reply's page block.
     */
    private int showCount = 15;
    /**
     * Every loaded item. signData, otherData and lineData are subsets that selectData rebuilds
     * from it after each merge.
     */
    private ArrayList<MaintenanceModel.TaskBean> tasks;
    private ArrayList<MaintenanceModel.TaskBean> signData;
    private ArrayList<MaintenanceModel.TaskBean> otherData;
    private ArrayList<MaintenanceModel.TaskBean> lineData;
    /**
     * Status pair sent with each query. These defaults stay in force for any role other than 4, 3
     * and 6.
     */
    private String status = "7";
    private String fstatus = "8";
    private int currentPage = 1;
    /**
     * Paging totals copied from the latest reply and sent back with the next request. Before the
     * first reply they are all 0.
     */
    private int totalPage, currentResult, totalResult;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) view.findViewById(R.id.rb_line);
        rb_else = (RadioButton) view.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
        //按角色选择查询的状态
        int role = (Integer) SPUtils.get(mContext, "role", 1);
        // Role 1, the value passed as the default to SPUtils.get, matches none of the branches, so
        // it keeps the default status pair.
        if (role == 4) {
            status = "7";
            fstatus = "13";
        } else if (role == 3) {
            status = "14";
            fstatus = "17";
        } else if (role == 6) {
            status = "10";
            fstatus = "8";
        }
    }

    //设置适配器
    private void initList() {
        tasks = new ArrayList<>();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // The adapter starts on tasks, and onClick later swaps it to a sub-list object, so
        // selectData must refill those same list objects rather than replace them.
        adapter = new MaintenanceAdapter(mContext);
        adapter.setListObj(tasks);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color, R.color.theme_color, R.color.theme_color);
        //设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });

        // The load-more callback asks for the next page without clearing tasks.
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });

    }

    //请求网络数据
    private void getFromNetData(final boolean isRefresh) {
        // Refresh always restarts at page 1. Load-more advances the page before sending, and the
        // past-end, empty-reply and failure branches below undo that step.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage ++;
        }
        // The request carries the status pair, page number, page size and the three totals from
        // the previous reply. The Handler gets what 0 with the reply body on success, and any
        // other what with an error text.
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/guzhang/query.do", status,
                fstatus, isRefresh, currentPage, showCount,totalPage,currentResult,totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String result = (String) msg.obj;
                            // When LoginUtil.isLogOut reports true for the reply, the host
                            // activity is closed and nothing is merged.
                            if (LoginUtil.isLogOut(getActivity(),result)) {
                                getActivity().finish();
                                return;
                            }
                            // An empty reply leaves the list untouched.
                            if (StringUtils.isEmpty(result)) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (!isRefresh) {
                                    currentPage--;
                                }
                                return;
                            }
                            Gson gson = new Gson();
                            MaintenanceModel model = gson.fromJson(result, MaintenanceModel.class);
                            if (model == null) {
                                model = new MaintenanceModel();
                            }
                            // The page block is read before task, so the past-end check below
                            // compares against the total from this same reply.
                            totalPage = model.getPage().getTotalPage();
                            currentResult = model.getPage().getCurrentResult();
                            showCount = model.getPage().getShowCount();
                            totalResult = model.getPage().getTotalResult();
                            ArrayList<MaintenanceModel.TaskBean> task = model.getTask();
                            //下拉刷新清空列表，加载更多则增量添加
                            if (task != null) {
                                if (isRefresh) {
                                    tasks.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // The check runs after the request. With totalPage 3 and
                                    // currentPage 3, load-more sends page 4 and the reply says 3,
                                    // so 4 > 3 ends loading, puts currentPage back to 3 and leaves
                                    // tasks unchanged.
                                    if (currentPage > totalPage) {
                                        listView.loadEnd();
                                        currentPage--;
                                        return;
                                    }
                                }
                                listView.hideFootView();
                                if (task != null) {
                                    tasks.addAll(task);
                                }
                                // The sub-lists are rebuilt from the whole tasks list, not just
                                // the new page, so they keep the same order as the all tab.
                                selectData(tasks);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A reply without a task array only stops the refresh spinner and
                                // keeps tasks as it was.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            //失败结果
                            String errorMsg = (String) msg.obj;
                            showToast(errorMsg);
                            swipeRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                currentPage--;
                            }
                        }
                    }
                });
    }

    //分类
    private void selectData(ArrayList<MaintenanceModel.TaskBean> lists) {
        // Clearing in place keeps the list objects the adapter may already hold, so
        // notifyDataSetChanged shows the new contents on a sub-list tab.
        signData.clear();
        lineData.clear();
        otherData.clear();

        for (int i = 0; i < lists.size(); i++) {
            // Style 1 or 2 goes to signData (pole tab), 4 or 5 to otherData (else tab), and 3 to
            // lineData (line tab). Any other style stays only in tasks.
            if (lists.get(i).getStyle() == 1 ||
                    lists.get(i).getStyle() == 2) {
                signData.add(lists.get(i));
            } else if (lists.get(i).getStyle() == 4
                    || lists.get(i).getStyle() == 5) {
                otherData.add(lists.get(i));
            } else if (lists.get(i).getStyle() == 3) {
                lineData.add(lists.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.aotuRefresh();
    }

    //跳转详情
    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes whichever list the current tab gave the adapter. The bundle key
                // names that list (taskData for line too) so the detail screen knows which one was
                // sent.
                if (type == 1) {
                    // tasks.get(position) relies on the adapter still showing the list for this
                    // type. onClick sets type and the adapter list together to keep them paired.
                    bundle.putSerializable("taskData", (Serializable) tasks.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("taskData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                // The detail screen reads a line task as it reads one from the full list.
                bundle.putInt("type", type == 2 ? 1 : type);
                SystemUtils.jumpActivity(mContext, MaintenanceFaultsDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case sets type and the adapter list as a pair. Pole is 3 and line is 2, and the
        // item click handler and the detail type depend on those codes.
        switch (v.getId()) {
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(tasks);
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
