/*
 * Shows a pull-to-refresh, paged list of task records, filtered locally into all, line, pole and
 * other views. The query status is chosen from the stored role and the entry string passed in the
 * fragment arguments. A refresh loads page 1 and keeps the parsed response in model. Load-more
 * reads paging figures from that saved model, posts for the next page and appends it. selectData
 * rebuilds the style buckets after each load, onClick switches the adapter's list and type, and
 * the click handler opens a detail screen and passes entry on.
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
import com.quateno.jiaotong.activity.home.NotApprovalMaintainDetail2Activity;
import com.quateno.jiaotong.activity.home.NotAuditedDetailActivity;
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

public class NotAuditedFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private MyRefreshListView listView;
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private NewFacilitiesNotAdapter adapter;

    private int type = 1;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    /**
     * Value of the "入口" argument. It decides state in initData and is forwarded to the detail
     * screen.
     */
    private String entry;
    /**
     * Query status sent with every request; it stays "1" unless initData matches a role and entry
     * pair.
     */
    public String state="1";
    private int currentPage = 1;
    private int pageNumber = 15;
    /**
     * Last response parsed by a refresh; load-more takes its paging figures from here.
     */
    private NewFacilitiesModel model;
    private MyProgressDialog show;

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
        // The fragment must be created with arguments holding "入口", since initData calls equals on
        // entry.
        Bundle arguments = getArguments();
        entry = arguments.getString("入口");
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        rg_task_publish.check(R.id.rb_all);
        // Picks state from role and entry. Role 4 with "审核失败" gives "2"; role 1 or 3 with "审核失败"
        // gives "4"; role 1 or 3 with "待我审核" gives "1". Any other pair keeps "1". For example,
        // role 3 with "审核失败" fails the first test and sets "4".
        if (4==(int)SPUtils.get(mContext,"role",1) && entry.equals("审核失败")){
            state="2";
        }else if ((1 ==(int)SPUtils.get(mContext,"role",1) ||
                3==(int)SPUtils.get(mContext,"role",1)) && entry.equals("审核失败")){
            state="4";
        }else if((1==(int)SPUtils.get(mContext, "role", 1) ||
                3==(int)SPUtils.get(mContext,"role",1)) && entry.equals("待我审核")){
            state="1";
        }
        initList();
        getListClick();
    }

    /**
     * Binds the adapter to lists, then routes pull-down refresh to getFromNetData(true) and the
     * load-more callback to getFromNetData(false).
     */
    private void initList() {
        lists = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });

        //listView的加载更多
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    /**
     * A refresh posts only state, page 1 and pageNumber. Load-more uses the longer call, which
     * also sends the saved paging figures.
     */
    private void getFromNetData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            OkHttpNetFromUtil.defaultPost(mContext, "http://task-server.example:8087/app/task/query.do",state , currentPage, pageNumber, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String result = (String) msg.obj;
                        // A logged-out response finishes the host activity and skips every list
                        // update.
                        if(LoginUtil.isLogOut(getActivity(),result)){
                            getActivity().finish();
                            return;
                        }
                        if (StringUtils.isEmpty(result)) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        // Kept in the field so the next load-more can read its page block.
                        model = new Gson().fromJson(result, NewFacilitiesModel.class);
                        if (model == null) {
                            model = new NewFacilitiesModel();
                        }
                        ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                        // A refresh replaces the whole list, and a response without a list leaves
                        // it empty.
                        lists.clear();
                        if (list != null) {
                            lists.addAll(list);
                        }
                        swipeRefreshLayout.setRefreshing(false); //结束刷新
                        selectData(lists);
                        adapter.notifyDataSetChanged();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        showToast((String) msg.obj);
                    }
                }
            });
        } else {
            // Without a refreshed model carrying a page block there is nothing to page from, so no
            // request is made and only the footer is hidden.
            if (model == null || model.getPage() == null) {
                listView.hideFootView();
                return;
            }
            // Advanced before the request and stepped back on every path that adds nothing.
            currentPage++;
            // These figures come from the last refresh response. Load-more responses never replace
            // the field model, so they stay the same across successive load-more calls.
            int totalPage = model.getPage().getTotalPage();
            int currentResult = model.getPage().getCurrentResult();
            int showCount = model.getPage().getShowCount();
            int totalResult = model.getPage().getTotalResult();
            OkHttpNetFromUtil.defaultPost(mContext, "http://task-server.example:8087/app/task/query.do", state, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String result = (String) msg.obj;
                        if(LoginUtil.isLogOut(getActivity(),result)){
                            getActivity().finish();
                            return;
                        }
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        // This local model shadows the field, so this response does not change
                        // what the next load-more reads.
                        NewFacilitiesModel model = new Gson().fromJson(result, NewFacilitiesModel.class);
                        if (model == null) {
                            model = new NewFacilitiesModel();
                        }
                        ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                        if (model.getPage() == null) {
                            currentPage--;
                            listView.hideFootView();
                            return;
                        }
                        // Asking past the last page ends loading. For example, currentPage 3 with
                        // totalPage 2 calls loadEnd and returns currentPage to 2.
                        if (currentPage > model.getPage().getTotalPage()) {
                            listView.loadEnd();
                            currentPage--;
                        } else {
                            // Rows are appended, then the buckets are rebuilt from the full list
                            // before the adapter is notified.
                            lists.addAll(list);
                            listView.hideFootView();
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed request undoes the page step, so a later scroll retries the
                        // same page.
                        currentPage--;
                        listView.hideFootView();
                        showToast((String) msg.obj);
                    }
                }
            });
        }
    }

    /**
     * Splits listObj by style. Styles 1 and 2 go to signData (shown under pole), 3 goes to
     * lineData, and 4 and 5 go to otherData. Any other style appears only in the all view.
     * Clearing first keeps repeated calls from duplicating rows.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> listObj) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < listObj.size(); i++) {
            if (listObj.get(i).getStyle() == 1 || listObj.get(i).getStyle() == 2) {
                signData.add(listObj.get(i));
            } else if (listObj.get(i).getStyle() == 4 || listObj.get(i).getStyle() == 5) {
                otherData.add(listObj.get(i));
            }else if (listObj.get(i).getStyle() == 3) {
                lineData.add(listObj.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.aotuRefresh();
    }

    /**
     * type1 takes the chosen record's getType. A value of 1 opens
     * NotApprovalMaintainDetail2Activity, and anything else, including the initial 0, opens
     * NotAuditedDetailActivity. The bundle holds the record under a key naming its list, plus type
     * and entry.
     */
    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type1=0;
                try {

                    Bundle bundle = new Bundle();
                    if (type == 1) {//展现全部
                        type1 = lists.get(position).getType();
                        bundle.putSerializable("listData", (Serializable) lists.get(position));
                    } else if (type == 2) {//展现所有的线路
                        type1 = lineData.get(position).getType();
                        bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                    } else if (type == 3) {//展现所有的杆号
                        type1 = signData.get(position).getType();
                        bundle.putSerializable("signData", (Serializable) signData.get(position));
                    } else if (type == 4) {//展现其他的
                        type1 = otherData.get(position).getType();
                        bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                    }
                    bundle.putInt("type", type);
                    bundle.putString("入口",entry);
                    if (type1 == 1) {
                        SystemUtils.jumpActivity(mContext, NotApprovalMaintainDetail2Activity.class, bundle);
                    } else {
                        SystemUtils.jumpActivity(mContext, NotAuditedDetailActivity.class, bundle);
                    }
                } catch (NullPointerException e){
                    showToast("加载中请稍等");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line:
                type = 2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                type = 3;
                adapter.setListObj(signData);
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
