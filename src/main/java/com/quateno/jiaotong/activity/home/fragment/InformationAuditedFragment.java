/*
 * Shows a paged, pull-to-refresh list of records from the pole query, requested with status "3",
 * and opens a detail screen for a tapped row. Both a swipe refresh and a scroll to the bottom call
 * getFromNetData. That method resets or advances currentPage and posts the query. Its Handler
 * copies the paging fields from each reply and appends the items to lists. The adapter holds lists
 * by reference, so a notify after each change updates the screen.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.InformationAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.InformationNotAuditedAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

// 已审核
public class InformationAuditedFragment extends BaseFragment {

    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MyRefreshListView listView;

    /**
     * Starts at 15 and is then replaced by the page size from every parsed reply.
     */
    private int showCount = 15;
    private int currentPage = 1;//请求接口的页数 1 代表第一页

    /**
     * The most recently parsed reply; it is replaced on every successful response.
     */
    private CaijiYesModel caijiModel;
    private InformationNotAuditedAdapter notAuditedAdapter;
    private ArrayList<CaijiYesModel.ListBean> lists;
    /**
     * These paging values come from the last reply and are sent back with the next request.
     */
    private int totalPage;
    private int currentResult;
    private int totalResult;

    @Override
    protected View initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_information_not_audited, null);
        listView = (MyRefreshListView) inflate.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout);
        return inflate;

    }

    @Override
    protected void initData() {
        super.initData();
        initList();
        initListener();
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes lists directly, since the adapter always shows that one list.
                bundle.putSerializable("ListBean", (Serializable) lists.get(position));
                SystemUtils.jumpActivity(mContext, InformationAuditedDetailActivity.class, bundle);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning from the detail screen reaches this again.
        swipeRefreshLayout.aotuRefresh();
    }

    private void initList() {
        lists = new ArrayList<>();
        notAuditedAdapter = new InformationNotAuditedAdapter(mContext);
        // The adapter keeps this same list instance; later clear and addAll calls only need a
        // notify.
        notAuditedAdapter.setListObj(lists);
        listView.setAdapter(notAuditedAdapter);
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
        // The page is advanced before the request and rolled back in the handler if it goes past
        // the last page or the reply is empty or fails.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }
        // The query is sent with status "3", the new page number and the paging values from the
        // previous reply.
        OkHttpNetFromUtil.defaultPost(mContext, "http://app-server.example:8087/app/pole/query.do", "3", isRefresh, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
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
                    // An empty reply stops the spinner whether this was a refresh or a load-more.
                    // A load-more also undoes its page advance.
                    if (StringUtils.isEmpty(json)) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            currentPage = currentPage - 1;
                        }
                        return;
                    }
                    caijiModel = new Gson().fromJson(json, CaijiYesModel.class);
                    if (caijiModel == null) {
                        caijiModel = new CaijiYesModel();
                    }
                    // This reply's paging data replaces the fields sent with the next request.
                    totalPage = caijiModel.getPage().getTotalPage();
                    currentResult = caijiModel.getPage().getCurrentResult();
                    showCount = caijiModel.getPage().getShowCount();
                    totalResult = caijiModel.getPage().getTotalResult();
                    ArrayList<CaijiYesModel.ListBean> list = (ArrayList<CaijiYesModel.ListBean>) caijiModel.getList();
                    // A refresh clears the old rows before adding page 1. For a load-more with
                    // totalPage 2, currentPage has become 3, so the list shows its end, the page
                    // goes back to 2 and nothing is appended.
                    if (isRefresh) {
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    } else if (currentPage > totalPage) {
                        listView.loadEnd();
                        currentPage = currentPage - 1;
                        return;
                    }
                    listView.hideFootView();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    notAuditedAdapter.notifyDataSetChanged();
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


}
