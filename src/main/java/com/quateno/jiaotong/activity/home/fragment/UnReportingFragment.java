/*
 * Shows a pull-to-refresh, pageable list of FaultReportModel entries and lets the user filter it
 * with four radio buttons. A swipe refresh resets to page 1 and replaces the master list, and
 * reaching the end of the list requests the next page and appends it. After each successful
 * response selectData rebuilds three filtered lists from the master list. onClick points the
 * adapter at one of the four lists and records the choice in type. The item click listener reads
 * type to pick both the list and the bundle key, so type and the adapter's list must always change
 * together.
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
import com.quateno.jiaotong.activity.home.UnReportingDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.UnReportingAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待上报
 */
public class UnReportingFragment extends BaseFragment implements View.OnClickListener {


    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private UnReportingAdapter adapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all, rb_pole, rb_line, rb_else;
    /**
     * Master list shown under the all button; refresh replaces its contents, load-more appends to
     * it, and selectData splits it.
     */
    private ArrayList<FaultReportModel.ListBean> lists;
    /**
     * Subsets of lists rebuilt by selectData after every load; they hold the same element objects
     * as lists.
     */
    private ArrayList<FaultReportModel.ListBean> signData,otherData,lineData;
    /**
     * Which list the adapter shows: 1 lists, 2 lineData, 3 signData, 4 otherData. Set in onClick
     * and read by the item click listener.
     */
    private int type = 1;
    /**
     * Raised before a load-more and rolled back whenever that load fails or runs past the last
     * page.
     */
    private int currentPage = 1;// 当前的页
    /**
     * Page size for refresh requests only; load-more sends the showCount returned by the server
     * instead.
     */
    private int pageNumber = 15;// 每页显示的条数
    /**
     * Response of the latest refresh. Load-more reads its page metadata and does nothing while it
     * or its page is null.
     */
    private FaultReportModel reportModel;


    @Override
    protected View initView() {
        View v = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = (RadioGroup) v.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) v.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) v.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) v.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) v.findViewById(R.id.rb_line);
        rb_else = (RadioButton) v.findViewById(R.id.rb_else);
        // Checking all at start matches the initial type of 1 and the adapter being bound to lists
        // in initList.
        rg_task_publish.check(R.id.rb_all);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);

        return v;
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
        initListener();
    }

    /**
     * All four lists are created before the adapter is bound. The handlers later fill them in
     * place and never replace them, so each object handed to setListObj stays the one being
     * updated.
     */
    private void initList() {
        lists = new ArrayList<>();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        adapter = new UnReportingAdapter(mContext);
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
                // Called by the list when it reaches its end and wants another page.
                getFromNetData(false);
            }
        });


    }

    /**
     * 从网络上获取数据
     */
    private void getFromNetData(boolean kal) {
        // true starts over from page 1; false moves to the next page. Example: after a refresh
        // currentPage is 1, so the first load-more asks for page 2.
        if (kal) {
            currentPage = 1;
            reportingUrlTrue();
        } else {
            currentPage++;
            reportingUrlFalse();
        }
    }

    /**
     * 刷新
     */
    private void reportingUrlTrue() {

        // msg.what 0 means msg.obj holds the response body; any other value means msg.obj holds
        // text to show as a toast.
        OkHttpNetFromUtil.defaultPost(mContext, "http://traffic-app.example:8087/app/fault/query.do", "1", currentPage, pageNumber, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The spinner is stopped before any branch, so it also stops on errors and on
                // every early return below.
                swipeRefreshLayout.setRefreshing(false);
                if (msg.what == 0){
                    String responseInfo = (String) msg.obj;

                    // A logged-out response closes the host activity instead of updating the list.
                    if (LoginUtil.isLogOut(getActivity(), responseInfo)){
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(responseInfo)) return;
                    Gson gson = new Gson();
                    // Kept in the field so that load-more can copy its page counters into the next
                    // request.
                    reportModel = gson.fromJson(responseInfo, FaultReportModel.class);
                    if (reportModel == null) reportModel = new FaultReportModel();
                    ArrayList<FaultReportModel.ListBean> data = (ArrayList<FaultReportModel.ListBean>) reportModel.getList();
                    // A refresh replaces the whole list; if the server sends no list, the list
                    // ends up empty.
                    lists.clear();
                    if (data != null)
                        lists.addAll(data);
                    // The filters are rebuilt before notifying, so a filtered view shows the new
                    // data as well.
                    selectData(lists);
                    adapter.notifyDataSetChanged();
                }else {
                    showToast((String) msg.obj);
                }

            }
        });

    }

    /**
     * 加载更多
     */
    private void reportingUrlFalse() {
        // Without page metadata from a refresh, no next-page request can be built, so the counter
        // is undone and the footer hidden.
        if (reportModel == null || reportModel.getPage() == null) {
            currentPage--;
            listView.hideFootView();
            return;
        }
        int totalPage = reportModel.getPage().getTotalPage();
        int currentResult = reportModel.getPage().getCurrentResult();
        int showCount = reportModel.getPage().getShowCount();
        int totalResult = reportModel.getPage().getTotalResult();


        // Sends the new page number together with the counters from the last refresh, using
        // showCount as the page size.
        OkHttpNetFromUtil.defaultPost(mContext, "http://traffic-app.example:8087/app/fault/query.do", "1", currentPage, showCount,
                totalPage,currentResult,totalResult, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    String responseInfo = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), responseInfo)){
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(responseInfo)) return;
                    Gson gson = new Gson();
                    // This local response serves only this page; the field keeps the refresh
                    // response, so later load-mores keep sending its counters.
                    FaultReportModel reportModel = gson.fromJson(responseInfo, FaultReportModel.class);
                    if (reportModel == null) reportModel = new FaultReportModel();

                    ArrayList<FaultReportModel.ListBean> data = null;

                    // If the cast fails, this page counts as empty.
                    try {
                        data = (ArrayList<FaultReportModel.ListBean>) reportModel.getList();
                    } catch (Exception e) {
                        data = new ArrayList<>();
                    }
                    // Past the last page, or with no page metadata, nothing is appended and the
                    // counter goes back. Example: totalPage 3 and currentPage 4 gives loadEnd and
                    // currentPage 3.
                    try {
                        if (currentPage > reportModel.getPage().getTotalPage()) {
                            listView.loadEnd();
                            currentPage--;
                            return;
                        }
                    } catch (Exception e) {
                        listView.loadEnd();
                        currentPage--;
                        return;
                    }
                    // The new page is appended and then the whole master list is re-split, so the
                    // filtered lists grow with it.
                    if (data != null)
                        lists.addAll(data);
                    listView.hideFootView();
                    selectData(lists);
                    adapter.notifyDataSetChanged();
                }else {
                    // Undoing the increment makes the next attempt ask for the same page again.
                    currentPage--;
                    listView.hideFootView();
                    showToast((String) msg.obj);
                }
            }
        });

    }

    /**
     * 将数据分类
     */
    private void selectData(ArrayList<FaultReportModel.ListBean> datas) {
        // Clearing first means repeated calls on the same list always give the same subsets, with
        // no duplicates.
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Type 1 or 2 goes to signData, 4 or 5 to otherData, and 3 to lineData; any other type
            // appears only under all.
            if (datas.get(i).getType() == 1 || datas.get(i).getType() == 2) {
                signData.add(datas.get(i));
            } else if (datas.get(i).getType() == 4 || datas.get(i).getType() == 5) {
                otherData.add(datas.get(i));
            } else if (datas.get(i).getType() == 3) {
                lineData.add(datas.get(i));
            }
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes whichever list type says the adapter is showing, and each
                // list travels under its own key alongside type.
                if (type == 1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(i));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(i));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(i));
                }else if (type == 4){
                    bundle.putSerializable("otherData", (Serializable) otherData.get(i));
                }
                bundle.putInt("type", type);
                SystemUtils.jumpActivity(mContext, UnReportingDetailActivity.class, bundle);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The pole button maps to type 3 and the line button to 2, which must agree with the
        // branches in the item click listener.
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

    @Override
    public void onResume() {
        super.onResume();
        // Calls the layout's aotuRefresh each time the fragment resumes, including after returning
        // from the detail screen.
        swipeRefreshLayout.aotuRefresh();
    }

}
