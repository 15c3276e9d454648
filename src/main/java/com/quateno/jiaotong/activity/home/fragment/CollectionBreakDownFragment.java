/*
 * Lists fault reports fetched page by page with pull-to-refresh and load-more, and filters them by
 * radio button into all, line, sign-pole and other views. Each successful response overwrites the
 * paging fields, which are sent back with the next request. Results build up in lists, and
 * selectData re-splits all of lists into signData, lineData and otherData after every load. A
 * radio click sets type and points the adapter at the matching list. Tapping a row passes the
 * entry at that position in the list matching type, together with type, to
 * CollectionBreakDownDetailActivity. initData uses the views found in initView, so it must run
 * after initView.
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
import com.quateno.jiaotong.activity.home.CollectionBreakDownDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionBreakDownAdapter;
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

public class CollectionBreakDownFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup rg_task_publish;
    private MyRefreshListView listView;
    /**
     * 下拉刷新
     */
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<FaultReportModel.ListBean> lists;
    private CollectionBreakDownAdapter adapter;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    //1全部，2线路，3标志杆，4其他的类型
    private int type=1;
    /**
     * Paging state echoed back to the server with every request. It starts at 0, except showCount
     * at 15 and currentPage at 1, and is overwritten from each successful response.
     */
    private  int  totalPage;
    private  int  currentResult;
    private  int  showCount=15;
    private  int  totalResult;
    private int currentPage=1;
    /**
     * Filtered subsets of lists rebuilt by selectData; they hold the same entry objects, not
     * copies.
     */
    private ArrayList<FaultReportModel.ListBean> signData;
    private ArrayList<FaultReportModel.ListBean> otherData;
    private ArrayList<FaultReportModel.ListBean> lineData;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_collection_break_down, null);
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line= (RadioButton) view.findViewById(R.id.rb_line);
        rb_else= (RadioButton) view.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }
    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //实体类
                Bundle bundle=new Bundle();
                // type decides both which list the position indexes and which bundle key is used,
                // so it must match the list the adapter currently shows.
                if (type==1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                }else if (type==2){
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                }else if (type==3){
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                }else if (type==4){
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                bundle.putInt("type",type);
                SystemUtils.jumpActivity(mContext, CollectionBreakDownDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        signData=new ArrayList<>();
        otherData=new ArrayList<>();
        lineData=new ArrayList<>();
        // check marks the radio button but does not fire the click listeners. type already
        // defaults to 1 and initList gives the adapter lists, so the all view is consistent from
        // the start.
        rg_task_publish.check(R.id.rb_all);
        initList();
        setLintener();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a refresh, reloading from page 1.
        swipeRefreshLayout.aotuRefresh();
    }
    private void initList() {
        lists = new ArrayList<>();
        adapter = new CollectionBreakDownAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color, R.color.theme_color,
                R.color.theme_color);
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
     * flag true refreshes from page 1, and false advances to the next page before the request is
     * sent.
     */
    private void getFromNetData(final boolean flag) {
        if (flag){
            currentPage=1;
        }else {
            currentPage+=1;
        }
        // Unlike the check lists, flag and all stored paging fields go with both refresh and
        // load-more requests; the first refresh sends totalPage, currentResult and totalResult as
        // 0.
        OkHttpNetFromUtil.defaultPost(mContext, "http://patrol-api.example:8087/app/fault/query.do", "3", flag,currentPage,showCount,totalPage, currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String jsonData = (String) msg.obj;
                            if (LoginUtil.isLogOut(getActivity(), jsonData)) {
                                getActivity().finish();
                                return;
                            }
                            if (StringUtils.isEmpty(jsonData)) {
                                // An empty body stops the spinner on refresh, or undoes the page
                                // increment on load-more.
                                if (flag) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    currentPage--;
                                }
                                return;
                            }
                            Gson gson = new Gson();
                            FaultReportModel faultReportModel = gson.fromJson(jsonData, FaultReportModel.class);
                            if (faultReportModel==null){
                                faultReportModel=new FaultReportModel();
                            }
                            // The paging fields are updated before the end check below, so it
                            // compares against the totalPage just reported.
                            totalPage = faultReportModel.getPage().getTotalPage();
                            currentResult = faultReportModel.getPage().getCurrentResult();
                            showCount = faultReportModel.getPage().getShowCount();
                            totalResult = faultReportModel.getPage().getTotalResult();
                            ArrayList<FaultReportModel.ListBean> list = (ArrayList<FaultReportModel.ListBean>) faultReportModel.getList();
                            if (flag) {
                                // A refresh clears the accumulated rows so page 1 replaces
                                // everything.
                                lists.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }else {
                                // For example, with totalPage 2, a load-more that moves to page 3
                                // fails 3 > 2, so loadEnd runs and currentPage returns to 2
                                // without touching the rows.
                                if (currentPage > totalPage) {
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }
                            }
                            listView.hideFootView();
                            if (list!=null) {
                                lists.addAll(list);
                            }
                            // Re-splitting the whole of lists keeps every filter view in step with
                            // all pages loaded so far. selectData refills the same list objects,
                            // so notifyDataSetChanged is enough even while a filter is active.
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (flag) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // A failed load-more rolls the page back so a retry asks for the
                                // same page.
                                currentPage--;
                            }
                            String message = (String) msg.obj;
                            showToast(message);
                        }
                    }
                });

    }

    /**
     * Types 1 and 2 go to signData, 3 to lineData, and 4 and 5 to otherData; any other type
     * appears only under all. For example, types [1, 3, 5, 7] put one entry in each subset and
     * leave the 7 visible only in lists.
     */
    private void selectData(ArrayList<FaultReportModel.ListBean> list) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i=0;i<list.size();i++){
            if (list.get(i).getType() ==1|| list.get(i).getType() ==2){
                signData.add(list.get(i));
            }else if (list.get(i).getType() ==4|| list.get(i).getType() ==5){
                otherData.add(list.get(i));
            }else if (list.get(i).getType() ==3){
                lineData.add(list.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button pairs a type with its list: rb_pole is 3 with signData, rb_line is 2 with
        // lineData, rb_else is 4 with otherData. These numbers must match the branches in the item
        // click listener, or a tap would index the wrong list.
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
}
