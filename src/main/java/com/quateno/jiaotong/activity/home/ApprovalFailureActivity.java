/*
 * Shows a list of failed approvals loaded from a paged server endpoint. Pull-to-refresh reloads
 * page 1, and reaching the list's end loads the next page. Every onResume starts an automatic
 * refresh. The paging fields are shared between requests and the Handler callback: each request
 * sends them, and each reply overwrites them from the server's page info. Tapping a row opens one
 * of two detail screens, depending on the row's type.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 审核失败列表
 */

public class ApprovalFailureActivity extends BaseActivity{
    /**
     * Page size sent with each request. It starts at 15 and is replaced by the server's showCount
     * after each successful reply.
     */
    private int showCount = 15;

    private Context mContext;
    //数据
    private NewFacilitiesNotAdapter adapter;
    /**
     * Handed to the adapter by reference. Rows are changed in place, and then notifyDataSetChanged
     * is called.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;

    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page that the next request asks for.
     */
    private int currentPage = 1;

    /**
     * Server-reported paging totals, passed back unchanged with the next request.
     */
    private int totalPage;
    private int currentResult;
    private int totalResult;

    @Override
    protected void initViews() {
        ActionBar.setTitle("审批失败列表");
        setBackAction();
        mContext = this;
        // The views must be found before initList, which attaches the adapter and listeners to
        // them.
        listView = (MyRefreshListView) findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        initList();
        initListener();
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The whole ListBean goes into the Bundle under "listData". The cast to
                // Serializable throws at runtime if ListBean does not implement it.
                bundle.putSerializable("listData", (Serializable) lists.get(position));
                // Type 1 opens the maintenance detail screen. Any other type, including 0, opens
                // the general failure detail screen.
                if (lists.get(position).getType() == 1){
                    SystemUtils.jumpActivity(mContext, ApprovalFailureMaintanceDetailActivity.class,bundle);
                }else {
                    SystemUtils.jumpActivity(mContext, ApprovalFailureDetailActivity.class,bundle);
                }

            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_failure;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a detail screen reloads page 1.
        swipeRefreshLayout.aotuRefresh();
    }

    /**
     * 初始化列表
     */
    private void initList(){
        // Created before the adapter is set, so the adapter and this activity share one list from
        // the start.
        lists = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes true, which resets paging to page 1 and replaces the existing
                // rows.
                getFromNetData(true);
            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                //加载更多
                getFromNetData(false);
            }
        });
    }
    /**
     * 获取数据
     * @param isRefresh
     */
    private void getFromNetData(final boolean isRefresh){
        String jsons = "";
        if (isRefresh){
            currentPage = 1; //下啦刷新,从第一页开始
        }else {
            // The page number is advanced before the request is sent. An empty result or an error
            // moves it back again.
            currentPage++;
        }
        String url = "http://api.example:8087/app/task/failure.do";
        // Handler() is tied to the calling thread's looper, so handleMessage runs on that thread.
        // what == 0 carries the JSON reply in obj, and any other value carries an error message.
        OkHttpNetFromUtil.defaultPost(mContext, url, jsons, isRefresh, currentPage, showCount, totalPage, currentResult,totalResult,new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    String json = (String) msg.obj;
                    // The session check comes before parsing, and a logged-out reply closes the
                    // screen.
                    if(LoginUtil.isLogOut(mContext, json)){
                        finish();
                        return;
                    }
                    if (StringUtils.isEmpty(json)){
                        return;
                    }
                    NewFacilitiesModel model = new Gson().fromJson(json, NewFacilitiesModel.class);
                    if (model == null){
                        model = new NewFacilitiesModel();
                    }
                    // Overwrites the shared paging state with the server's values before any rows
                    // are handled.
                    totalPage = model.getPage().getTotalPage();
                    currentResult = model.getPage().getCurrentResult();
                    showCount = model.getPage().getShowCount();
                    totalResult = model.getPage().getTotalResult();

                    // 返回的结果集
                    ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                    // A missing list is handled as an empty page.
                    if (list == null){
                        list = new ArrayList<>();
                    }
                    // 如果是刷新，清空旧的数据
                    if (isRefresh) {
                        // On refresh, old rows are dropped before the new page is appended, and
                        // the spinner is stopped.
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // 如果是加载更多，但是返回的数据是空的，直接更改状态，并返回
                        if (list.size() == 0) {
                            listView.loadEnd();
                            // Example: currentPage was 2 and became 3 for this request. An empty
                            // reply brings it back to 2, and loadEnd marks the list as finished.
                            currentPage--;
                            return;
                        }
                    }
                    listView.hideFootView();
                    // 把新的数据加到老的数据后面,刷新Ui
                    if (list != null) {
                        // New rows are appended after the existing ones, in the order the server
                        // returned them.
                        lists.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showToast((String) msg.obj);
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A failed load-more rolls the page back, so the next attempt asks for the
                        // same page again.
                        currentPage--;
                    }
                }
            }
        });

    }

}
