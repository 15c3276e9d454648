/*
 * Shows a paged list of finished removal task records and lets the user filter it by category and
 * open one record's details. Pull-to-refresh fetches page 1 and the list's load callback fetches
 * the next page, both through getFromNetData, which posts the shared page counters and updates
 * them from each response. Every response is merged into lists, after which selectData rebuilds
 * the three category lists from the whole of lists. The radio buttons point the adapter at one of
 * these four lists and set type, and the item-click handler uses type to read the row from that
 * same list.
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
import com.quateno.jiaotong.activity.home.NewFacilitiesYesDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesYesAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拆除的---已完成
 */
public class RemoveFacilitiesYesFragment extends BaseFragment implements View.OnClickListener {
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesYesAdapter adapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private ArrayList<NewFacilitiesModel.ListBean> signData;//标志（杆）
    private ArrayList<NewFacilitiesModel.ListBean> otherData;//其它
    private ArrayList<NewFacilitiesModel.ListBean> lineData;//标志（线）
    /**
     * Selected tab: 1 all, 2 line, 3 sign/pole, 4 other. The pole and line codes do not follow the
     * button order, so onClick and the click handler must use the same mapping.
     */
    private int type = 1;
    /**
     * totalPage, currentResult, showCount and totalResult are sent back with every request and
     * replaced by the page object of every successful response.
     */
    private int totalPage;
    private int currentResult;
    private int showCount = 15;
    private int totalResult;
    /**
     * One-based. It moves forward before a load-more request and back again when that load fails
     * or returns no rows, so it stays the last page whose rows are in lists.
     */
    private int currentPage = 1;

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
        // RadioGroup.check does not fire the buttons' click listeners, so type keeps its initial
        // value 1; this matches the adapter, which initList binds to lists.
        rg_task_publish.check(R.id.rb_all);//设置默认选中
        initList();
        getListClick();
    }

    private void initList() {
        lists = new ArrayList<>();
        adapter = new NewFacilitiesYesAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        // A refresh restarts paging at page 1 and replaces the accumulated rows once the response
        // arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });
        // Reaching the list's end asks for the following page, which is appended to the current
        // rows.
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    /**
     * Example: with page 2 shown, load-more sends page 3; if that page comes back empty,
     * currentPage returns to 2 and the rows stay as they were.
     */
    private void getFromNetData(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        String url = "http://api.example:8087/app/task/query.do";
        // The Handler uses the looper of the thread that builds it, so responses are handled on
        // that thread. what 0 carries the response text in obj; any other value carries a message
        // that is shown as a toast.
        OkHttpNetFromUtil.defaultPost(mContext, url, "8", 4, isRefresh, currentPage,
                showCount, totalPage, currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String msgInfo = (String) msg.obj;
                            // A logged-out reply closes the host activity before any parsing is
                            // done.
                            if (LoginUtil.isLogOut(getActivity(), msgInfo)) {
                                getActivity().finish();
                                return;
                            }
                            if (StringUtils.isEmpty(msgInfo)) {
                                endFailedLoad(isRefresh);
                                return;
                            }

                            NewFacilitiesModel model = new Gson().fromJson(msgInfo, NewFacilitiesModel.class);
                            // A null parse result is replaced by an empty model before its page
                            // fields are read.
                            if (model == null) {
                                model = new NewFacilitiesModel();
                            }
                            totalPage = model.getPage().getTotalPage();
                            currentResult = model.getPage().getCurrentResult();
                            showCount = model.getPage().getShowCount();
                            totalResult = model.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                            // Old rows are cleared only after a refresh succeeds, so a failed
                            // refresh leaves the previous list on screen.
                            if (isRefresh) {
                                lists.clear();//清除缓存数据
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // An empty page during load-more marks the end of the list and
                                // rolls the counter back without touching lists or the category
                                // lists.
                                if (list == null || list.size() == 0) {
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }
                            }
                            listView.hideFootView();
                            if (list != null) {
                                lists.addAll(list);
                            }
                            // The category lists are rebuilt from the whole of lists rather than
                            // from the new page alone, so each keeps the order of lists.
                            selectData(lists);
                            // The category lists are refilled in place, so the adapter sees the
                            // new rows whichever tab it is bound to.
                            adapter.notifyDataSetChanged();
                        } else {
                            endFailedLoad(isRefresh);
                            showToast((String) msg.obj);
                        }
                    }
                });
    }

    /**
     * A failed refresh only stops the spinner. A failed load-more also undoes the page increment
     * and hides the footer.
     */
    private void endFailedLoad(boolean isRefresh) {
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            currentPage--;
            listView.hideFootView();
        }
    }

    /**
     * Style 1 or 2 goes to signData, 4 or 5 to otherData, and 3 to lineData. Example: styles 1, 3,
     * 5, 7 give sign [1], line [3] and other [5], while 7 shows up only under the "all" tab.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> list) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < list.size(); i++) {
            //杆
            if ((list.get(i).getStyle() == 1) || (list.get(i).getStyle() == 2)) {
                signData.add(list.get(i));//标志数据源
            }//其它
            else if ((list.get(i).getStyle() == 4) || (list.get(i).getStyle() == 5)) {
                otherData.add(list.get(i));//其它数据源
            }//线
            else if ((list.get(i).getStyle() == 3)) {
                lineData.add(list.get(i));//线数据源
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, for example on return from the detail
        // screen.
        swipeRefreshLayout.aotuRefresh();//自动刷新列表视图
    }

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    // position indexes the list the adapter currently shows, picked by type. The
                    // bundle key also changes with the tab, so the detail activity has to read the
                    // key that matches the type it receives.
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                bundle.putInt("type", type);//点击位置类型
                SystemUtils.jumpActivity(mContext, NewFacilitiesYesDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Switching tabs only rebinds the adapter to a list already in memory; no request is sent.
        switch (v.getId()) {
            case R.id.rb_all://所有
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole://杆
                type = 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line://线
                type = 2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_else://其它
                type = 4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
