/*
 * Shows reported faults in a paged list with pull-to-refresh, load-more and four filter buttons. A
 * refresh reloads page 1 and replaces lists, while load-more appends the next page using paging
 * totals saved from the last refresh. After every load selectData rebuilds three filtered lists
 * from lists. The buttons set type and point the adapter at the matching list. The item click
 * handler reads type to pick that same list and the bundle key sent to ReportedDetailActivity. All
 * five list fields and currentPage are shared between the UI callbacks and the response handlers.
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
import com.quateno.jiaotong.activity.home.ReportedDetailActivity;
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

public class ReportedFragment  extends BaseFragment implements View.OnClickListener{
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;

    private RadioGroup rg_task_publish;
    private RadioButton rb_all,rb_pole,rb_line,rb_else;
    private UnReportingAdapter adapter;
    private ArrayList<FaultReportModel.ListBean> lists;
    private ArrayList<FaultReportModel.ListBean> lineData;
    private ArrayList<FaultReportModel.ListBean> signData;
    private ArrayList<FaultReportModel.ListBean> otherData;
    private FaultReportModel reportModel;
    /**
     * Selected filter: 1 all, 2 line, 3 sign, 4 other, as set in onClick; it starts at 1 to match
     * the adapter's initial list.
     */
    private int type=1;
    /**
     * One-based page of the last request; load-more moves it forward before asking and back when
     * nothing is appended.
     */
    private int currentPage=1;
    /**
     * Page size for refresh only; load-more sends the showCount returned by the server instead.
     */
    private int pageNumber=15;
    @Override
    protected View initView() {
        View view=View.inflate(mContext,R.layout.fragment_maintenance_yes,null);
        rg_task_publish= (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView= (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout= (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all= (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole= (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line= (RadioButton) view.findViewById(R.id.rb_line);
        rb_else= (RadioButton) view.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
        initListener();
    }

    private void initList() {
        // lists is the adapter's backing list from here on; later loads clear and refill it in
        // place rather than replacing the reference.
        lists=new ArrayList<>();
        signData=new ArrayList<>();
        otherData=new ArrayList<>();
        lineData=new ArrayList<>();
        adapter=new UnReportingAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color
        );
        // A swipe reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });
        // Reaching the list's end asks for the next page.
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    /**
     * A refresh restarts at page 1. Load-more advances the page before the request and steps back
     * if that page is past the end or does not load.
     */
    private void getFromNetData(boolean isReflesh) {
        if (isReflesh){
            currentPage=1;
            reportingUrlTrue();
        } else {
           currentPage++;
            reportingUrlFalse();
        }

    }

    private void reportingUrlTrue(){
        // On success msg.what is 0 and msg.obj holds the response text; any other value carries a
        // message shown as a toast.
        OkHttpNetFromUtil.defaultPost(mContext, "http://app.example:8087/app/fault/query.do", "4", currentPage, pageNumber,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                String resultStub = (String) msg.obj;
                                // When LoginUtil.isLogOut judges the response to be a logged-out
                                // session, the hosting activity is closed instead of showing data.
                                if (LoginUtil.isLogOut(getActivity(), resultStub)) {
                                    getActivity().finish();
                                } else {
                                    // An empty body stops the spinner and keeps the current list
                                    // as it was.
                                    if (StringUtils.isEmpty(resultStub)){
                                        swipeRefreshLayout.setRefreshing(false);
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // Kept as a field because its page object supplies the totals
                                    // for every later load-more.
                                    reportModel = gson.fromJson(resultStub, FaultReportModel.class);
                                    // After a refresh that reaches this point, reportModel is
                                    // never null.
                                    if (reportModel==null) {
                                        reportModel =new FaultReportModel();
                                    }
                                    ArrayList<FaultReportModel.ListBean> list = (ArrayList<FaultReportModel.ListBean>) reportModel.getList();
                                    // Clearing in place keeps the adapter's reference valid.
                                    lists.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (list!=null) {
                                        lists.addAll(list);
                                    }
                                    // The buckets are refilled in place before notifying, so
                                    // whichever list the adapter currently shows is updated too.
                                    selectData(lists);
                                    adapter.notifyDataSetChanged();
                                }
                                break;

                            default:
                                swipeRefreshLayout.setRefreshing(false);
                                showToast((String) msg.obj);
                                break;
                        }
                    }
                });
    }


    /**
     * Paging totals come from reportModel, which only a completed refresh sets; until then
     * load-more steps the page back and does nothing.
     */
    private void reportingUrlFalse() {
        if (reportModel == null || reportModel.getPage() == null) {
            currentPage--;
            listView.hideFootView();
            return;
        }
        // Load-more never replaces reportModel, so these totals always come from the most recent
        // refresh.
        int totalPage = reportModel.getPage().getTotalPage();
        int currentResult = reportModel.getPage().getCurrentResult();
        int showCount = reportModel.getPage().getShowCount();
        int totalResult = reportModel.getPage().getTotalResult();
        OkHttpNetFromUtil.defaultPost(mContext, "http://app.example:8087/app/fault/query.do", "4", currentPage, showCount, totalPage,
                currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                String resultStub = (String) msg.obj;
                                if (LoginUtil.isLogOut(getActivity(), resultStub)) {
                                    getActivity().finish();
                                } else {
                                    // An empty body rolls the page back so the next load-more asks
                                    // for the same page.
                                    if (StringUtils.isEmpty(resultStub)){
                                        currentPage--;
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    FaultReportModel accountModel = gson.fromJson(resultStub, FaultReportModel.class);
                                    if (accountModel==null) {
                                        accountModel =new FaultReportModel();
                                    }
                                    ArrayList<FaultReportModel.ListBean> account = (ArrayList<FaultReportModel.ListBean>) accountModel.getList();
                                    // Without page info the response cannot be checked against the
                                    // total, so the page is rolled back and the footer hidden.
                                    if (accountModel.getPage()==null){
                                        currentPage--;
                                        listView.hideFootView();
                                        return;
                                    }
                                    // Example: with totalPage 3 and currentPage advanced to 4, the
                                    // list shows its end state and currentPage returns to 3.
                                    if (currentPage>accountModel.getPage().getTotalPage()){
                                        listView.loadEnd();
                                        currentPage--;
                                    } else {
                                        // New rows are appended to the full list, and the buckets
                                        // are rebuilt from all of it, not just the new page.
                                        lists.addAll(account);
                                        listView.hideFootView();
                                        selectData(lists);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            default:
                                // A failed request rolls the page back so it is retried on the
                                // next load-more.
                                currentPage--;
                                listView.hideFootView();
                                showToast((String) msg.obj);
                                break;
                        }
                    }
                });

    }

    /**
     * Splits items by type while keeping their order: 1 or 2 go to signData, 3 to lineData, 4 or 5
     * to otherData. Any other type appears only under "all". For example, types [3, 1, 5, 7] give
     * lineData [3], signData [1], otherData [5]. The buckets are cleared first, so repeated calls
     * after each load do not duplicate rows.
     */
    private void selectData(ArrayList<FaultReportModel.ListBean> alldata) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < alldata.size(); i++) {
            if (alldata.get(i).getType() == 1 || alldata.get(i).getType() == 2) {
                signData.add(alldata.get(i));
            } else if (alldata.get(i).getType() == 4||alldata.get(i).getType() == 5) {
                otherData.add(alldata.get(i));
            } else if (alldata.get(i).getType() == 3) {
                lineData.add(alldata.get(i));
            }
        }
    }

    private void initListener() {
        // position indexes the list the adapter shows, because onClick always changes type and the
        // adapter's list together.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                }
                else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                }
                else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                // type tells the detail screen which bundle key holds the item.
                bundle.putInt("type", type);
                SystemUtils.jumpActivity(mContext, ReportedDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Button ids do not follow the type numbers: rb_pole selects signData with type 3 and
        // rb_line selects lineData with type 2.
        switch (v.getId()){
            case R.id.rb_all:
                type=1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                type=3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line:
                type=2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_else:
                type=4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the detail screen, and calls
        // swipeRefreshLayout.aotuRefresh each time.
        swipeRefreshLayout.aotuRefresh();
    }
}
