/*
 * Lists removal tasks still open for the current user's role, with pull-to-refresh for page 1 and
 * load-more for later pages. The task status sent to the query endpoint comes from the stored
 * role, and each response is appended to lists. After each response, selectData splits the whole
 * of lists into sign, line and other lists. The radio buttons choose which of the four lists the
 * adapter shows and record that choice in type, which the click handler uses to open
 * FacilityDetailActivity with the matching row.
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
import com.quateno.jiaotong.activity.home.FacilityDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拆除的---未完成
 */
public class RemoveFacilityFragment extends BaseFragment implements View.OnClickListener {
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesNotAdapter adapter;
    /**
     * Read each time a request is built, so the role lookup in initData has to run before the
     * first refresh for the role-specific status to be used.
     */
    private String status = "10";//按角色决定查询的任务状态
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private ArrayList<NewFacilitiesModel.ListBean> signData;//标志
    private ArrayList<NewFacilitiesModel.ListBean> otherData;//其它
    private ArrayList<NewFacilitiesModel.ListBean> lineData;//线
    /**
     * Tab code shared by onClick and the click handler: 1 all, 2 line, 3 sign, 4 other.
     */
    private int type = 1;
    private int totalPage;
    private int currentResult;
    /**
     * Used as the page size until the first response replaces it with the server's value.
     */
    private int showCount = 15;
    private int totalResult;
    private MyProgressDialog show;
    /**
     * One-based page of the last rows added. It is raised before a load-more request and lowered
     * again when that request yields nothing new.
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
        // check does not fire the onClick listeners, so type stays 1, matching the adapter that
        // initList binds to lists.
        rg_task_publish.check(R.id.rb_all);//设置默认选中
        initList();
        getListClick();
        // The stored role defaults to 1 when absent. Role 4 selects status "7", role 3 selects
        // "14", and role 6 or any other role keeps "10".
        int role = (int) SPUtils.get(mContext, "role", 1);
        if (role == 4)
            status = "7";
        else if (role == 3)
            status = "14";
        else if (role == 6)
            status = "10";
    }

    private void initList() {
        lists = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and replaces all rows once the response arrives.
                getFromNetData(true);
            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                // Load-more requests the next page and appends its rows.
                getFromNetData(false);
            }
        });
    }

    /**
     * Each request sends the current paging values, and the response handler overwrites them, so
     * requests depend on the order in which responses arrive.
     */
    private void getFromNetData(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        String url = "http://api.example:8087/app/task/query.do";
        // status selects which tasks the server returns. The Handler runs on the looper of the
        // thread that creates it; what 0 carries the JSON text and any other value carries a
        // message to show.
        OkHttpNetFromUtil.defaultPost(mContext, url, status, 4, isRefresh, currentPage,
                showCount, totalPage, currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String msgInfo = (String) msg.obj;
                            // A logged-out reply closes the host activity instead of showing data.
                            if (LoginUtil.isLogOut(getActivity(), msgInfo)) {
                                getActivity().finish();
                                return;
                            }
                            // For an empty reply, a refresh only stops its spinner and a load-more
                            // only undoes its page increment.
                            if (StringUtils.isEmpty(msgInfo)) {
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    currentPage--;
                                }
                                return;
                            }
                            NewFacilitiesModel model = new Gson().fromJson(msgInfo, NewFacilitiesModel.class);
                            // A null parse result becomes an empty model before its page fields
                            // are read.
                            if (model == null) {
                                model = new NewFacilitiesModel();
                            }

                            // The values are stored so the next request echoes them and the
                            // end-of-list check below compares against the new totalPage.
                            totalPage = model.getPage().getTotalPage();
                            currentResult = model.getPage().getCurrentResult();
                            showCount = model.getPage().getShowCount();
                            totalResult = model.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                            if (isRefresh) {
                                lists.clear();//清除缓存数据
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // The end of the list is detected by page count, not by an empty
                                // row list. Example: totalPage 3 with page 3 shown means load-more
                                // asks for 4, 4 > 3 marks the end, the counter returns to 3, and
                                // that response's rows are dropped.
                                if (currentPage > totalPage) {
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }
                            }
                            // Rows are added even when list is null-free but empty, and the
                            // category lists are then rebuilt from the complete lists.
                            listView.hideFootView();
                            if (list != null) {
                                lists.addAll(list);
                            }
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed refresh stops the spinner and a failed load-more rolls back
                            // its page increment; in both cases the server's message is toasted.
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                currentPage--;
                            }
                            showToast((String) msg.obj);
                        }
                    }
                });
    }

    /**
     * Style 1 or 2 goes to signData, 4 or 5 to otherData, and 3 to lineData; rows of any other
     * style appear only under "all". Each call clears and refills the lists in place.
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
        // Reloads page 1 whenever the fragment resumes, so changes made on the detail screen
        // appear on return.
        swipeRefreshLayout.aotuRefresh();//自动刷新列表视图
    }

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row is read from the list matching type, which is the list the adapter is
                // showing, so position lines up with what was tapped.
                if (type == 1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));//根据选择传递对应的数据
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                // The detail activity gets the tab code together with a per-tab data key, and
                // reads the row under the key that matches that code.
                bundle.putInt("type", type);//点击位置类型
                // A fixed label passed along with every record opened from this list.
                bundle.putString("名字", "撤销");
                SystemUtils.jumpActivity(mContext, FacilityDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab changes only rebind the adapter to an existing list and refresh the view; no request
        // is sent.
        switch (v.getId()) {
            case R.id.rb_all://所有
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole://标志
                // The pole button maps to code 3 and the line button to code 2; the click handler
                // relies on this mapping.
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
