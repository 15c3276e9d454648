/*
 * Shows a paged, pull-to-refresh list of records from the pole query, requested with status "1",
 * and opens a detail screen for a tapped row. Refresh and load-more use separate request methods.
 * queryUrlTrue posts page 1 with pageNumber as the size, stores the parsed reply in caijiModel and
 * replaces the contents of lists. queryUrlFalse takes its paging values from that stored
 * caijiModel and appends to lists. A load-more therefore depends on an earlier refresh having
 * stored a reply with page data. The load-more handler never writes caijiModel, so every load-more
 * uses the paging from the last refresh.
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
import com.quateno.jiaotong.activity.home.InformationNotAuditedDetailActivity;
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

public class InformationNotAuditedFragment extends BaseFragment {

    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MyRefreshListView listView;

    private int currentPage = 1;//请求接口的页数 1 代表第一页
    /**
     * Sent only by the refresh request; a load-more sends the showCount from the stored page data
     * instead.
     */
    private int pageNumber = 15;//默认每页显示15条

    /**
     * Written only by the refresh handler and read by queryUrlFalse for its paging values.
     */
    private CaijiYesModel caijiModel;
    private InformationNotAuditedAdapter notAuditedAdapter;
    private ArrayList<CaijiYesModel.ListBean> lists;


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
                SystemUtils.jumpActivity(mContext, InformationNotAuditedDetailActivity.class, bundle);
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


    /**
     * A refresh goes to page 1. Load-more advances the page first, and its handler rolls the page
     * back if it passes the last one or the request fails.
     */
    private void getFromNetData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            queryUrlTrue();
        } else {
            currentPage = currentPage + 1;
            queryUrlFalse();
        }
    }

    private void queryUrlTrue() {
        // 刷新网络数据
        OkHttpNetFromUtil.defaultPost(mContext, "http://app-server.example:8087/app/pole/query.do", "1", currentPage, pageNumber, new Handler() {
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
                    // An empty reply stops the spinner and leaves the rows already shown in place.
                    if (StringUtils.isEmpty(json)) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    caijiModel = new Gson().fromJson(json, CaijiYesModel.class);
                    if (caijiModel == null) {
                        caijiModel = new CaijiYesModel();
                    }
                    // A missing list is treated as empty, so a refresh that returns no items
                    // clears the screen.
                    ArrayList<CaijiYesModel.ListBean> list = (ArrayList<CaijiYesModel.ListBean>) caijiModel.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // 重置 lists 里面数据
                    lists.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    lists.addAll(list);

                    notAuditedAdapter.notifyDataSetChanged();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showToast((String) msg.obj);
                }
            }
        });
    }

    private void queryUrlFalse() {
        // Reads the model stored by the last completed refresh. Before a refresh response with a
        // page has arrived, the load-more is dropped and the counter rolled back.
        if (caijiModel == null || caijiModel.getPage() == null) {
            currentPage = currentPage - 1;
            listView.hideFootView();
            return;
        }
        // These values are taken from the last refresh's reply, not from any earlier load-more.
        int totalPage = caijiModel.getPage().getTotalPage();
        int currentResult = caijiModel.getPage().getCurrentResult();
        int showCount = caijiModel.getPage().getShowCount();
        int totalResult = caijiModel.getPage().getTotalResult();
        // 上拉之后 加载下面的数据
        OkHttpNetFromUtil.defaultPost(mContext, "http://app-server.example:8087/app/pole/query.do", "1", currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), json)) {
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(json)) {
                        return;
                    }
                    // The load-more reply is parsed into a local and never stored in caijiModel.
                    CaijiYesModel caiji = new Gson().fromJson(json, CaijiYesModel.class);
                    if (caiji == null) {
                        caiji = new CaijiYesModel();
                    }
                    ArrayList<CaijiYesModel.ListBean> list = (ArrayList<CaijiYesModel.ListBean>) caiji.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A reply without page data cannot be checked against totalPage, so the page
                    // advance is undone and the footer hidden.
                    if (caiji.getPage() == null) {
                        currentPage = currentPage - 1;
                        listView.hideFootView();
                        return;
                    }
                    // With totalPage 4, a load-more that advanced currentPage to 5 shows the list
                    // end and goes back to 4 without appending.
                    if (currentPage > caiji.getPage().getTotalPage()) {
                        listView.loadEnd();
                        currentPage = currentPage - 1;
                        return;
                    }
                    // The new page is appended after the rows already shown, and the footer is
                    // then hidden.
                    lists.addAll(list);
                    listView.hideFootView();
                    notAuditedAdapter.notifyDataSetChanged();
                } else {
                    // A failed request undoes the page advance so that the next scroll retries the
                    // same page.
                    currentPage = currentPage - 1;
                    listView.hideFootView();
                    showToast((String) msg.obj);
                }
            }
        });
    }
}
