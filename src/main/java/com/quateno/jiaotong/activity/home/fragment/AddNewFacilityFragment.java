/*
 * Shows facility task rows in a pull-to-refresh, load-more list with four radio-button filters.
 * The request carries a status code picked from the stored user role. A swipe refresh or the
 * load-more callback calls getFromNetData, whose Handler checks for logout, parses the reply with
 * Gson, stores the paging counters, and replaces or appends rows in lists. selectData then
 * rebuilds the three style subsets. onClick points the adapter at one list and sets type, and an
 * item click sends the chosen row to a single detail screen.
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

import java.util.ArrayList;

public class AddNewFacilityFragment extends BaseFragment implements View.OnClickListener {
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesNotAdapter adapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_line, rb_pole, rb_all, rb_else;
    /**
     * Selects the shown list and the list item clicks read: 1 is lists, 2 is lineData, 3 is
     * signData, 4 is otherData; set only in onClick.
     */
    private int type = 1;
    private int showCount = 15;
    private int currentPage = 1;
    private int currentResult;
    private int totalResult;
    private int totalPage;
    /**
     * Status code sent with every request. It starts at "10" and initData replaces it from the
     * stored role: role 4 gives "7", role 3 gives "14", and role 6 or any other role keeps "10".
     */
    private String status = "10";

    private MyRefreshListView listView;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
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
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // check does not fire the buttons' OnClickListener, so type stays 1 and the adapter keeps
        // lists.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
        // Role read from shared preferences with 1 passed as the default; the cast expects an
        // Integer stored under "role".
        int role = (Integer) SPUtils.get(mContext, "role", 1);
        if (role==4) {
            status = "7";
        } else if (role==3) {
            status = "14";
        }else if(role==6){
            status = "10";
        }

    }

    private void initList() {
        // All four lists exist before the adapter and the refresh and load-more listeners are set
        // up, so any load can fill them.
        lists = new ArrayList<>();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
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
     * A refresh resets to page 1 and later replaces lists; a load-more first increments
     * currentPage and later appends. Each failure path steps it back, so a retry asks for the same
     * page again.
     */
    private void getFromNetData(final boolean isRefresh) {

        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        // Besides the paging fields, this request carries the role-based status and the value 3.
        OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/query.do", status, 3, isRefresh,
                currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String json = (String) msg.obj;
                            if (LoginUtil.isLogOut(getActivity(), json)) {
                                getActivity().finish();
                                return;
                            }
                            if (StringUtils.isEmpty(json)) {
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    currentPage--;
                                }
                                return;
                            }
                            NewFacilitiesModel jsonBase = new Gson().fromJson(json, NewFacilitiesModel.class);
                            if (jsonBase == null) {
                                jsonBase = new NewFacilitiesModel();
                            }
                            totalPage = jsonBase.getPage().getTotalPage();
                            currentResult = jsonBase.getPage().getCurrentResult();
                            showCount = jsonBase.getPage().getShowCount();
                            totalResult = jsonBase.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> list = jsonBase.getList();
                            if (isRefresh) {
                                lists.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // End of data is found by comparing the page with the totalPage
                                // just read from this reply. Example: totalPage 2 and a load-more
                                // asking for page 3 gives 3 > 2, so loadEnd runs and currentPage
                                // returns to 2. An empty page within range still reaches
                                // selectData.
                                if (currentPage > totalPage) {
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }
                            }
                            listView.hideFootView();
                            if (list != null) {
                                lists.addAll(list);
                            }
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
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
     * The subset lists are cleared and refilled in place, since the adapter may be showing one of them.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> lists) {

        lineData.clear();
        signData.clear();
        otherData.clear();
        // Example: styles [3, 2, 6, 4] give lineData [3], signData [2], otherData [4]; the row
        // with style 6 stays only in lists.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getStyle() == 1 || lists.get(i).getStyle() == 2) {
                signData.add(lists.get(i));
            } else if (lists.get(i).getStyle() == 4 || lists.get(i).getStyle() == 5) {
                otherData.add(lists.get(i));
            } else if (lists.get(i).getStyle() == 3) {
                lineData.add(lists.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on every resume, so coming back from the detail screen reloads page 1.
        swipeRefreshLayout.aotuRefresh();
    }

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putSerializable("listData", lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", otherData.get(position));
                }
                bundle.putInt("type", type);
                bundle.putString("名字", "新增");

                SystemUtils.jumpActivity(mContext, FacilityDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Points the adapter at one of the four lists and records type so item clicks index the
        // same list; later loads refill these list objects in place.
        switch (v.getId()) {
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole://灯杆
                type = 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line://光缆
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
