/*
 * Shows a paged list of tasks from a server endpoint: pull-to-refresh reloads page 1 and replaces
 * the list, and scrolling to the end appends the next page. The paging totals from each successful
 * response are stored in fields and sent back with the next request. Tapping an item opens one of
 * two detail screens, chosen by the item's type value, with the item passed in the bundle.
 * onResume starts a refresh each time the fragment comes back.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.ApprovalFailureDetailActivity;
import com.quateno.jiaotong.activity.home.ApprovalFailureMaintanceDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

/**
 * 任务审批失败
 *
 */

public class MissionAuditFailureFragment extends BaseFragment implements View.OnClickListener {

    private NewFacilitiesNotAdapter adapter;
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Items in display order; the adapter holds this same object, so it is cleared and appended in
     * place rather than replaced.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private int type;

    /**
     * Page size; it starts at 15 and is overwritten by the server's showCount after each
     * successful response.
     */
    private int showCount = 15;
    /**
     * Paging totals from the last successful response, zero before the first one; they are sent
     * back with the following request.
     */
    private int totalPage;
    /**
     * 1-based page number; refresh sets it to 1 and load-more raises it by one.
     */
    private int currentPage = 1;
    private int currentResult;
    private int totalResult;

    @Override
    protected View initView() {
        View v = View.inflate(mContext, R.layout.fragment_collection_section, null);
        listView = (MyRefreshListView) v.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        // The list, adapter and listeners are set up here in initView, so they exist before
        // onResume starts the first refresh.
        initList();
        initListener();
        return v;
    }

    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Both detail screens receive the item under the same "listData" key.
                bundle.putSerializable("listData", lists.get(position));

                NewFacilitiesModel.ListBean listBean = lists.get(position);
                // Type 1 opens ApprovalFailureMaintanceDetailActivity; any other value, including
                // 0, opens ApprovalFailureDetailActivity.
                if (listBean.getType() == 1){
                    SystemUtils.jumpActivity(mContext, ApprovalFailureMaintanceDetailActivity.class, bundle);
                }else{
                    SystemUtils.jumpActivity(mContext, ApprovalFailureDetailActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the return from a detail screen.
        swipeRefreshLayout.aotuRefresh();
    }

    private void initList() {
        lists = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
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

    /**
     * true resets to page 1 and replaces the list; false advances one page and appends. The flag
     * is also passed through to the request itself.
     */
    private void getFromNetData(final boolean blean) {

        if (blean) {
            currentPage = 1;
        }else{
            // The page is raised before the request is sent; every failure path below lowers it
            // again, so a retry asks for the same page.
            currentPage ++;
        }

        OkHttpNetFromUtil.defaultPost(mContext, "http://server.example:8087/app/task/query.do", "4", blean, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    // A logged-out response closes the hosting activity and skips the rest of the
                    // update.
                    if (LoginUtil.isLogOut(mContext, json)) {

                        getActivity().finish();
                        return;
                    }
                    // For an empty body, a refresh only stops the spinner, while a load-more gives
                    // back its page and hides the footer; the list stays untouched.
                    if (StringUtils.isEmpty(json)) {
                        if (blean) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            currentPage--;
                            listView.hideFootView();
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    NewFacilitiesModel aModel = gson.fromJson(json, NewFacilitiesModel.class);
                    if (aModel == null) {
                        aModel = new NewFacilitiesModel();
                    }
                    // Totals are stored from every successful response, so the next load-more
                    // sends back what the server last returned.
                    totalPage = aModel.getPage().getTotalPage();
                    currentResult = aModel.getPage().getCurrentResult();
                    showCount = aModel.getPage().getShowCount();
                    totalResult = aModel.getPage().getTotalResult();

                    ArrayList<NewFacilitiesModel.ListBean> list = aModel.getList();
                    // A missing list counts as empty, so the end-of-data check below works.
                    if (list == null)list = new ArrayList<>();

                    if (blean) { //刷新
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }else{
                        // An empty page on load-more marks the end: loadEnd is shown, nothing is
                        // appended, and the page goes back, so after page 4 comes back empty,
                        // currentPage returns to 3.
                        if (list.size() == 0){
                            listView.loadEnd();
                            currentPage--;
                            return;
                        }
                    }
                    listView.hideFootView();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failure undoes the same state as an empty body, then shows the message in
                    // obj as a toast.
                    if (blean) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        currentPage--;
                        listView.hideFootView();
                    }
                    showToast((String) msg.obj);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
