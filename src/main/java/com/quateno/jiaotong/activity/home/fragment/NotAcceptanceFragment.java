/*
 * Shows a paged list of tasks loaded by POST, with the request's status pair chosen from the
 * stored role. A pull-to-refresh reloads page one into the full list. Scrolling to the end appends
 * the next page, using the paging figures saved from the last refresh. After each load the full
 * list is split by style into three subsets. The radio buttons point the adapter at the full list
 * or one subset, and an item click opens a detail screen chosen by the item's type.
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
import com.quateno.jiaotong.activity.home.AcceptanceMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.NotAcceptanceDetailActivity;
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

import java.util.ArrayList;

public class NotAcceptanceFragment extends BaseFragment implements View.OnClickListener {
    private static final String url = "http://api.example:8087/app/task/query.do";
    private MyRefreshListView listView;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all, rb_pole, rb_line, rb_else;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * lists holds every loaded item; the other three are subsets that selectData rebuilds from it.
     * onClick hands one of the four to the adapter.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists, signData, otherData, lineData;
    private NewFacilitiesNotAdapter adapter;
    private NewFacilitiesModel model;
    /**
     * pageNumber is the page size only for a refresh; a load-more request sends the showCount from
     * the saved model instead.
     */
    private int currentPage = 1, pageNumber = 15;
    /**
     * type also decides which list an item click indexes into and which bundle key carries the
     * item, so it must stay in step with the list the adapter shows.
     */
    private int type = 1;//1:所有  2:线路 3:标牌 4:其他
    /**
     * Both status values are overwritten in initView from the stored role. A role outside 1 to 4
     * keeps "6" and an empty fstatus.
     */
    private String status = "6";
    private String fstatus = "";
    private int role = 1;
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
        // Role defaults to 1 when nothing is stored. Roles 1 and 2 share the same pair; for
        // example, role 3 sends status "6" with fstatus "12".
        role = (int) SPUtils.get(mContext, "role", 1);
        switch (role) {
            case 1:
                status = "13";
                fstatus = "16";
                break;
            case 2:
                status = "13";
                fstatus = "16";
                break;
            case 3:
                status = "6";
                fstatus = "12";
                break;
            case 4:
                status = "9";
                fstatus = "7";
                break;
        }
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The subset lists are created here, before any load can call selectData, which clears and
        // fills them.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // Checking rb_all matches the starting type of 1 and the adapter's starting list, lists.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    /**
     * Sets the adapter on the full list. A swipe calls getFromNetData(true) to reload, and the
     * list's load callback calls getFromNetData(false) to page.
     */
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
     * b true means reload from page one and replace the list; false means fetch the page after
     * currentPage and append it.
     */
    private void getFromNetData(final boolean b) {
        if (b) {
            currentPage = 1;
            OkHttpNetFromUtil.defaultPost(mContext, url, status, fstatus, currentPage, pageNumber, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String json = (String) msg.obj;
                        // A logged-out response is checked before anything else and ends the host
                        // activity, so nothing below runs.
                        if (LoginUtil.isLogOut(getActivity(), json)) {
                            getActivity().finish();
                            return;
                        }
                        // An empty body only stops the spinner; the list shown keeps its old
                        // contents.
                        if (StringUtils.isEmpty(json)) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        // The parsed result is kept in the field because its page figures drive
                        // every later load-more request.
                        model = new Gson().fromJson(json, NewFacilitiesModel.class);
                        if (model == null)
                            model = new NewFacilitiesModel();
                        ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                        // A refresh replaces the contents rather than appending, so page one never
                        // shows twice.
                        lists.clear();
                        if (list != null)
                            lists.addAll(list);
                        // Subsets are rebuilt after the list changes and before the adapter is
                        // notified, so a filtered view shows the new data at once.
                        selectData(lists);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // On failure msg.obj carries the text shown in the toast.
                        swipeRefreshLayout.setRefreshing(false);
                        showToast((String) msg.obj);
                    }
                }
            });
        } else {
            // Paging values come from the model stored by the last refresh. Without one, nothing
            // is requested.
            if (model == null || model.getPage() == null) {
                listView.hideFootView();
                return;
            }
            // The page counter moves forward before the request. It is stepped back below when no
            // page is loaded, so the next scroll asks for the same page again.
            currentPage++;
            // These figures come from the model saved at the last refresh; load-more responses are
            // never stored in model, so they stay fixed until the next refresh.
            int totalPage = model.getPage().getTotalPage();
            int currentResult = model.getPage().getCurrentResult();
            int showCount = model.getPage().getShowCount();
            int totalResult = model.getPage().getTotalResult();
            OkHttpNetFromUtil.defaultPost(mContext, url, status, fstatus, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String json = (String) msg.obj;
                        if (LoginUtil.isLogOut(getActivity(), json)) {
                            getActivity().finish();
                            return;
                        }
                        if (StringUtils.isEmpty(json)) {
                            // An empty body undoes the step forward so the same page is asked for
                            // next time.
                            currentPage--;
                            return;
                        }
                        // The parsed page stays local; only its list and its total page count are
                        // used.
                        NewFacilitiesModel orderModel = new Gson().fromJson(json, NewFacilitiesModel.class);
                        if (orderModel == null)
                            orderModel = new NewFacilitiesModel();
                        ArrayList<NewFacilitiesModel.ListBean> list = orderModel.getList();
                        // Example: after a refresh with totalPage 2, currentPage is 1. The first
                        // scroll asks for page 2; 2 > 2 is false, so the page is appended. The
                        // next scroll asks for page 3; 3 > 2, so the list shows its end and the
                        // counter returns to 2.
                        if (currentPage > orderModel.getPage().getTotalPage()) {
                            listView.loadEnd();
                            currentPage--;
                            return;
                        }
                        // Appends to the full list, then rebuilds all three subsets from it, so a
                        // filtered view also gains the new items.
                        lists.addAll(list);
                        selectData(lists);
                        adapter.notifyDataSetChanged();
                        listView.hideFootView();
                    } else {
                        // On failure the counter steps back, so a retry asks for the same page.
                        currentPage--;
                        showToast((String) msg.obj);
                    }
                }
            });
        }
    }

    /**
     * Styles 1 and 2 go to signData, 4 and 5 to otherData, and 3 to lineData. Any other style
     * stays only in the full list. Clearing first means repeated calls never duplicate items.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> obj) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < obj.size(); i++) {
            if (obj.get(i).getStyle() == 1 || obj.get(i).getStyle() == 2) {
                signData.add(obj.get(i));
            } else if (obj.get(i).getStyle() == 4 || obj.get(i).getStyle() == 5) {
                otherData.add(obj.get(i));
            } else if (obj.get(i).getStyle() == 3) {
                lineData.add(obj.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a detail screen opened by an item click.
        swipeRefreshLayout.aotuRefresh();
    }

    //跳转
    private void getListClick() {
        // position indexes the list that matches type, which is the list onClick gave the adapter.
        // Each filter puts the item under its own bundle key and adds type. An item whose
        // getType() is 1 opens AcceptanceMaintainDetailActivity; any other value opens
        // NotAcceptanceDetailActivity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putSerializable("listData", lists.get(position));
                    bundle.putInt("type", type);
                    if (lists.get(position).getType() == 1)
                        // 进入维修详情
                        SystemUtils.jumpActivity(mContext, AcceptanceMaintainDetailActivity.class, bundle);
                    else
                        // 进入(新设施)详情
                        SystemUtils.jumpActivity(mContext, NotAcceptanceDetailActivity.class, bundle);
                } else if (type == 2) {
                    bundle.putSerializable("lineData", lineData.get(position));
                    bundle.putInt("type", type);
                    if (lineData.get(position).getType() == 1)
                        // 进入维修详情
                        SystemUtils.jumpActivity(mContext, AcceptanceMaintainDetailActivity.class, bundle);
                    else
                        // 进入(新设施)详情
                        SystemUtils.jumpActivity(mContext, NotAcceptanceDetailActivity.class, bundle);
                } else if (type == 3) {
                    bundle.putSerializable("signData", signData.get(position));
                    bundle.putInt("type", type);
                    if (signData.get(position).getType() == 1)
                        // 进入维修详情
                        SystemUtils.jumpActivity(mContext, AcceptanceMaintainDetailActivity.class, bundle);
                    else
                        // 进入(新设施)详情
                        SystemUtils.jumpActivity(mContext, NotAcceptanceDetailActivity.class, bundle);
                } else if (type == 4) {
                    bundle.putSerializable("otherData", otherData.get(position));
                    bundle.putInt("type", type);
                    if (otherData.get(position).getType() == 1)
                        // 进入维修详情
                        SystemUtils.jumpActivity(mContext, AcceptanceMaintainDetailActivity.class, bundle);
                    else
                        // 进入(新设施)详情
                        SystemUtils.jumpActivity(mContext, NotAcceptanceDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // rb_pole maps to type 3 and signData, rb_line to 2 and lineData, and rb_else to 4 and
        // otherData. Each case sets type and the adapter list together, so later clicks index the
        // list on screen.
        switch (view.getId()) {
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
}
