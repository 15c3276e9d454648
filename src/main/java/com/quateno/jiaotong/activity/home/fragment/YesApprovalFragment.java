/*
 * Lists task records for the fixed query status "5", fetched page by page, and lets the user
 * filter them by style with four radio buttons. initData creates the style sublists, the adapter
 * and the refresh and load-more hooks, all of which feed getFromNetData. Each reply either
 * replaces or extends lists, and selectData then rebuilds the sublists from it. The type field set
 * by onClick chooses which list the adapter shows and which list an item click reads. Each row's
 * own getType value then decides which of four detail screens opens.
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
import com.quateno.jiaotong.activity.home.ApprovalMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.ApprovaledDetailActivity;
import com.quateno.jiaotong.activity.home.AuditedDetailActivity;
import com.quateno.jiaotong.activity.home.AuditedMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

public class YesApprovalFragment extends BaseFragment implements View.OnClickListener {


    private RadioGroup rg_task_publish;
    private MyRefreshListView listView;
    private NewFacilitiesNotAdapter adapter;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Which list is shown: 1 all, 2 line (style 3), 3 sign (styles 1 and 2), 4 other (styles 4 and
     * 5).
     */
    private int type = 1;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    /**
     * Every row loaded so far; the three sublists below are subsets rebuilt from it by selectData
     * after each reply.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private MyProgressDialog show;
    /**
     * Paging counters copied from each reply and passed back with the next request; currentPage is
     * stepped back whenever a load-more fails or finds no rows.
     */
    private int totalPage;
    private int currentResult;
    private int showCount = 15;
    private int totalResult;
    private int currentPage = 1;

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
        // All four radio buttons route their clicks to onClick, which switches the shown list.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The sublists are created before initList wires the network hooks, so they exist by the
        // time any reply reaches selectData.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // Checking rb_all matches the initial type of 1, so the highlighted button and the
        // adapter's list agree.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    private void initList() {
        lists = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        // The adapter starts on the full list, matching type 1.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and replaces every row.
                getFromNetData(true);

            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                // Reaching the list end fetches the next page and appends it.
                getFromNetData(false);
            }
        });
    }


    /**
     * isShow true resets to page 1 and replaces the rows; false advances the page first and steps
     * it back on failure. A load-more here ends when the reply has no rows, not by comparing with
     * totalPage. Example: if 30 rows exist with showCount 15, page 2 returns 15 rows and they are
     * added; if page 3 then returns none, loadEnd is called and currentPage goes back to 2.
     */
    private void getFromNetData(final boolean isShow) {
        if (isShow) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;

        }
        String url = "http://tasks.example:8087/app/task/query.do";
        // The status is fixed at "5" here; what 0 carries the JSON body, and any other what
        // carries an error message.
        OkHttpNetFromUtil.defaultPost(mContext, url, "5", isShow, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String jsonString = (String) msg.obj;
                        // A reply that LoginUtil treats as logged out closes the hosting activity
                        // instead of updating the list.
                        if (LoginUtil.isLogOut(getActivity(),jsonString)){
                            getActivity().finish();
                        }else {
                            if (!StringUtils.isEmpty(jsonString)) {
                                NewFacilitiesModel newFacilitiesModel = new Gson().fromJson(jsonString, NewFacilitiesModel.class);
                                if (newFacilitiesModel == null) {
                                    newFacilitiesModel = new NewFacilitiesModel();
                                }
                                // Here totalPage is only sent back with the next request; it does
                                // not stop paging.
                                totalPage = newFacilitiesModel.getPage().getTotalPage();
                                currentResult = newFacilitiesModel.getPage().getCurrentResult();
                                showCount = newFacilitiesModel.getPage().getShowCount();
                                totalResult = newFacilitiesModel.getPage().getTotalResult();
                                ArrayList<NewFacilitiesModel.ListBean> list = newFacilitiesModel.getList();

                                if (isShow) {
                                    lists.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // An empty or missing page on load more leaves the rows as
                                    // they are, marks the end, and rolls the page back so a later
                                    // scroll retries it.
                                    if (list == null || list.size() == 0) {
                                        listView.loadEnd();
                                        currentPage--;
                                        return;
                                    }

                                }
                                listView.hideFootView();
                                // On refresh, a missing row list leaves lists empty after the
                                // clear above.
                                if (list != null) {
                                    lists.addAll(list);
                                }
                                // Rebuilding from the whole of lists keeps the filtered tabs in
                                // step after both a refresh and an appended page.
                                selectData(lists);
                                adapter.notifyDataSetChanged();


                            }
                        }
                        break;

                    default:
                        // A failed request stops the spinner on refresh or rolls the page back on
                        // load more, then shows the error text as a toast.
                        if (isShow) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            currentPage--;
                        }
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    private void selectData(ArrayList<NewFacilitiesModel.ListBean> lists) {
        // Clearing first means repeated calls rebuild the sublists instead of adding the same rows
        // again.
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int j = 0; j < lists.size(); j++) {
            // Rows whose style is not 1 to 5 appear only under the all tab.
            if (lists.get(j).getStyle() == 1 ||lists.get(j).getStyle()==2) {
                signData.add(lists.get(j));
            } else if (lists.get(j).getStyle() == 4 || lists.get(j).getStyle() == 5) {
                otherData.add(lists.get(j));
            } else if (lists.get(j).getStyle() == 3) {
                lineData.add(lists.get(j));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any of the detail screens opened below.
        swipeRefreshLayout.aotuRefresh();
    }


    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab picks the list and bundle key, and the row's getType() == 1 picks
                // between two screens. The all tab opens ApprovalMaintainDetailActivity or
                // ApprovaledDetailActivity; the line tab opens AuditedMaintainDetailActivity or
                // ApprovaledDetailActivity; the sign and other tabs open
                // AuditedMaintainDetailActivity or AuditedDetailActivity. Example: a style 3 row
                // of type 1 opens ApprovalMaintainDetailActivity from the all tab but
                // AuditedMaintainDetailActivity from the line tab.
                Bundle bundle = new Bundle();

                if (type == 1) {
                    bundle.putSerializable("listData", lists.get(position));
                    // type is sent with the row in every branch, so the opened screen gets both
                    // the list choice and the record.
                    bundle.putInt("type", type);
                    if (lists.get(position).getType()==1) {
                        SystemUtils.jumpActivity(mContext, ApprovalMaintainDetailActivity.class, bundle);
                    }else {
                        SystemUtils.jumpActivity(mContext, ApprovaledDetailActivity.class, bundle);

                    }
                } else if (type == 2) {
                    bundle.putSerializable("lineData", lineData.get(position));
                    bundle.putInt("type", type);
                    if (lineData.get(position).getType()==1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    }else {
                        SystemUtils.jumpActivity(mContext, ApprovaledDetailActivity.class, bundle);

                    }
                } else if (type == 3) {
                    bundle.putSerializable("signData", signData.get(position));
                    bundle.putInt("type", type);
                    if (signData.get(position).getType()==1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    }else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);

                    }
                } else if (type == 4) {
                    bundle.putSerializable("otherData", otherData.get(position));
                    bundle.putInt("type", type);
                    if (otherData.get(position).getType()==1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    }else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);

                    }
                }


            }
        });


    }

    @Override
    public void onClick(View view) {
        // Switching tabs only reuses rows already loaded; no request is made.
        switch (view.getId()) {
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                // The pole button maps to type 3 and signData, while the line button maps to type
                // 2; the item click listener depends on this same mapping to read the right list.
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
