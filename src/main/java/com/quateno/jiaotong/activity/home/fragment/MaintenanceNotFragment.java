/*
 * Shows a paged list of maintenance fault tasks from the same query service, with four radio tabs
 * that show the full list or one of three style-based sub-lists. getFromNetData has two request
 * paths. A refresh asks for page 1 with pageNumber items and stores the parsed reply in the model
 * field. Load-more reads the paging totals from that stored model to ask for the next page. Both
 * paths merge into lists and then call selectData to rebuild the sub-lists. The tab's type code
 * chooses both the adapter's list and the list an item click reads from.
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
import com.quateno.jiaotong.activity.home.MaintenanceYesDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.MaintenanceAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未解决的故障
 */

public class MaintenanceNotFragment extends BaseFragment implements View.OnClickListener {
    /**
     * initData sets the radio group to the all tab so it agrees with the adapter's starting list.
     */
    private RadioGroup rg_task_publish;
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private RadioButton rb_all, rb_pole, rb_line, rb_else;
    /**
     * Sub-lists of lists, split by style in selectData. initData creates them before initList, so
     * they exist before any reply is merged.
     */
    private ArrayList<MaintenanceModel.TaskBean> signData;
    private ArrayList<MaintenanceModel.TaskBean> lineData;
    private ArrayList<MaintenanceModel.TaskBean> otherData;
    /**
     * Every loaded item. The adapter starts on this list.
     */
    private ArrayList<MaintenanceModel.TaskBean> lists;
    /**
     * Tab code: 1 all, 2 line, 3 pole, 4 else. The item click handler reads it to pick which list
     * position indexes.
     */
    private int type = 1;
    private MaintenanceAdapter adapter;
    /**
     * Holds the last parsed refresh reply, and load-more reads its page block. It stays null until
     * a refresh reply has been parsed.
     */
    private MaintenanceModel model;
    private MyProgressDialog show;
    private int currentPage = 1;
    /**
     * Page size for refresh requests only. Load-more sends the showCount from the stored model
     * instead.
     */
    private int pageNumber = 15;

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
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    //设置适配器
    private void initList() {
        lists = new ArrayList<>();
        adapter = new MaintenanceAdapter(mContext);
        // onClick later swaps the adapter to a sub-list object, so selectData refills these same
        // objects in place.
        adapter.setListObj(lists);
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

        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });

    }

    //请求网络数据
    private void getFromNetData(boolean isRefresh) {
        // The two branches build different requests. Refresh sends the two status strings, page
        // and size. Load-more also sends the totals from the last refresh reply.
        if (isRefresh) {
            currentPage = 1;
            //刷新时加载第一页
            OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/guzhang/query.do",
                    "5", "6",
                    currentPage, pageNumber, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 0) {
                                String result = (String) msg.obj;
                                // When LoginUtil.isLogOut reports true for the reply, the host
                                // activity is closed and the list is left alone.
                                if (LoginUtil.isLogOut(getActivity(),result)) {
                                    getActivity().finish();
                                    return;
                                }
                                // An empty reply stops the spinner and returns early, leaving the
                                // list as it was.
                                if (StringUtils.isEmpty(result)) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    return;
                                }
                                Gson gson = new Gson();
                                // Kept in a field because the load-more branch reads its paging
                                // values.
                                model = gson.fromJson(result, MaintenanceModel.class);
                                if (model == null) {
                                    model = new MaintenanceModel();
                                }
                                ArrayList<MaintenanceModel.TaskBean> task = model.getTask();
                                // lists is cleared before the task check, so a successful reply
                                // with no task array leaves the all tab empty after refresh.
                                lists.clear();
                                if (task != null) {
                                    lists.addAll(task);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                // The sub-lists are rebuilt after the merge so every tab reflects
                                // the new page 1.
                                selectData(lists);
                                adapter.notifyDataSetChanged();
                            } else {
                                //失败结果
                                swipeRefreshLayout.setRefreshing(false);
                                String errorMsg = (String) msg.obj;
                                showToast(errorMsg);
                            }
                        }
                    });
        } else {
            //加载更多的时候发送下面的请求
            currentPage++;
            // Without a stored refresh reply or its page block there are no totals to send. The
            // page step is undone and the footer hidden, and no request goes out.
            if (model == null || model.getPage() == null) {
                currentPage--;
                listView.hideFootView();
                return;
            }
            // totalPage is captured here, from the last refresh reply, and the Handler compares
            // against it once the reply arrives. A load-more reply's own page block is never read.
            final int totalPage = model.getPage().getTotalPage();
            int currentResult = model.getPage().getCurrentResult();
            int showCount = model.getPage().getShowCount();
            int totalResult = model.getPage().getTotalResult();
            OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/guzhang/query.do",
                    "5", "6",
                    currentPage, showCount,totalPage, currentResult, totalResult,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 0) {
                                String result = (String) msg.obj;
                                if (LoginUtil.isLogOut(getActivity(),result)) {
                                    getActivity().finish();
                                    return;
                                }
                                if (StringUtils.isEmpty(result)) {
                                    return;
                                }
                                Gson gson = new Gson();
                                // This local model shadows the field, so the field keeps the
                                // refresh reply's totals for later load-more calls.
                                MaintenanceModel model = gson.fromJson(result, MaintenanceModel.class);
                                if (model == null) {
                                    model = new MaintenanceModel();
                                }
                                ArrayList<MaintenanceModel.TaskBean> task = model.getTask();
                                //超过总页数则结束加载
                                if (currentPage > totalPage) {
                                    // Example: refresh reported totalPage 2. The first load-more
                                    // sends page 2 and appends it. The second sends page 3, and
                                    // since 3 > 2 loading ends, currentPage goes back to 2 and
                                    // lists is unchanged.
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }

                                if (task != null) {
                                    // New items are appended after those already loaded, then the
                                    // sub-lists are rebuilt from the whole list.
                                    lists.addAll(task);
                                }
                                selectData(lists);
                                adapter.notifyDataSetChanged();
                                listView.hideFootView();
                            } else {
                                //失败结果
                                currentPage--;
                                listView.hideFootView();
                                String errorMsg = (String) msg.obj;
                                showToast(errorMsg);
                            }
                        }
                    });
        }
    }

    //分类
    private void selectData(ArrayList<MaintenanceModel.TaskBean> lists) {
        // Styles other than 1 to 5 appear only under the all tab.
        signData.clear();
        // Clearing in place keeps any sub-list object the adapter holds, so its next
        // notifyDataSetChanged shows the new split.
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < lists.size(); i++) {
            // Style 1 or 2 feeds the pole tab, 4 or 5 the else tab, and 3 the line tab.
            if (lists.get(i).getStyle() == 1
                    || lists.get(i).getStyle() == 2) {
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
                // position indexes the list the current tab gave the adapter, and the bundle key
                // names that list (taskData for line too).
                if (type == 1) {
                    // position is read from the list currently shown, so type and the adapter list
                    // must change together, as onClick does.
                    bundle.putSerializable("taskData", (Serializable) lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("taskData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                // The detail screen reads a line task as it reads one from the full list.
                bundle.putInt("type", type == 2 ? 1 : type);
                // Unlike MaintenanceFaultFragment, items here open MaintenanceYesDetailActivity.
                SystemUtils.jumpActivity(mContext, MaintenanceYesDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case pairs a type code with the adapter list. Pole maps to 3 and line to 2, the
        // codes the item click handler and the detail type use.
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
