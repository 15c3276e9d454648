/*
 * Lists facility records fetched page by page from a task query endpoint, and lets the user filter
 * them by style with four radio buttons. initView binds the views and initData creates the backing
 * lists and adapter, wires pull-to-refresh and load-more to getFromNetData, and picks the status
 * code sent with each request from the stored role. Each response either replaces (refresh) or
 * extends (load more) the shared lists, and selectData then rebuilds the three style sublists from
 * it. The type field, set by onClick, records which list the adapter shows, so that an item click
 * reads its row from that same list.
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

public class UpdateFacilityFragment extends BaseFragment implements View.OnClickListener {


    private RadioGroup rg_task_publish;
    private MyRefreshListView listView;
    private NewFacilitiesNotAdapter adapter;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Which list the adapter shows: 1 all, 2 line (style 3), 3 sign (styles 1 and 2), 4 other
     * (styles 4 and 5); onClick sets it and the item click listener reads it to pick the list to
     * index.
     */
    private int type = 1;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    /**
     * Every row loaded so far across all fetched pages; signData, otherData and lineData are
     * subsets rebuilt from it after each successful response.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private MyProgressDialog show;
    /**
     * Paging counters are copied from each response's page object and passed back with the next
     * request; currentPage is stepped back whenever a load-more fails or runs past the last page,
     * so the next attempt asks for the same page again.
     */
    private int totalPage;
    private int currentResult;
    private int showCount = 15;
    private int totalResult;
    private int currentPage = 1;
    /**
     * Status code sent with each query; initData overwrites it from the stored role, and any role
     * other than 3 or 4 ends up with this same value.
     */
    private String status = "10";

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
        // All four radio buttons route their clicks to onClick in this fragment, which switches
        // the shown list.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Checking rb_all here matches the initial type of 1, so the highlighted button and the
        // adapter's first list agree.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();

        // The role defaults to 1 when none is stored, which keeps the default status.
        int role = (int) SPUtils.get(mContext, "role", 1);
        if (role == 4) {
            status = "7";

        } else if (role == 3) {
            status = "14";
        }else if(role==6){
            status="10";
        }
    }

    private void initList() {
        lists = new ArrayList<>();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        // The adapter starts on the full list, matching type 1.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and replaces every row shown.
                getFromNetData(true);

            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                // Reaching the end of the list asks for the next page and appends its rows.
                getFromNetData(false);
            }
        });
    }


    /**
     * isShow true means refresh: the page resets to 1 and the spinner is stopped when the reply
     * arrives. False means load more: the page is advanced before the request and stepped back on
     * any failure. Example: with currentPage 2 and totalPage 2, a load-more sends page 3, the
     * reply reports totalPage 2, so loadEnd is called and currentPage returns to 2.
     */
    private void getFromNetData(final boolean isShow) {
        if (isShow) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;

        }
        String url = "http://tasks.example:8087/app/task/query.do";
        // The Handler receives what 0 with the JSON body on success; any other what carries an
        // error message string that is shown as a toast.
        OkHttpNetFromUtil.defaultPost(mContext, url, status, 2, isShow, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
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
                                // The counters are stored before the end-of-data check, so the
                                // totalPage from this very reply decides whether the requested
                                // page exists.
                                totalPage = newFacilitiesModel.getPage().getTotalPage();
                                currentResult = newFacilitiesModel.getPage().getCurrentResult();
                                showCount = newFacilitiesModel.getPage().getShowCount();
                                totalResult = newFacilitiesModel.getPage().getTotalResult();
                                ArrayList<NewFacilitiesModel.ListBean> list = newFacilitiesModel.getList();
                                if (isShow) {
                                    lists.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // Past the last page the rows of this reply are dropped,
                                    // loadEnd marks the list as finished, and the counter goes
                                    // back to the last valid page.
                                    if (currentPage > totalPage) {
                                        listView.loadEnd();
                                        currentPage--;
                                        return;
                                    }

                                }
                                listView.hideFootView();
                                if (list != null) {
                                    // A missing row list adds nothing, but the sublists and view
                                    // are still refreshed below.
                                    lists.addAll(list);
                                }

                                // Rebuilding from the whole of lists keeps the filtered tabs in
                                // step after both a refresh and an appended page.
                                selectData(lists);
                                adapter.notifyDataSetChanged();


                            } else if (isShow) {
                                // An empty body on refresh only stops the spinner and leaves the
                                // old rows in place.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // An empty body on load more rolls the page back so the next
                                // scroll asks for the same page again.
                                currentPage--;
                            }
                        }
                        break;
                    default:
                        // A failed request follows the same rollback rules as an empty body, then
                        // shows the message carried in msg.obj.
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

    /**
     * Rows are sorted by style: 1 or 2 go to signData, 4 or 5 to otherData, and 3 to lineData.
     * Other styles appear only under "all". The lists are refilled in place.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> lists) {
        // Clearing first means repeated calls rebuild the sublists instead of adding the same rows
        // twice.
        lineData.clear();
        signData.clear();
        otherData.clear();
        for (int j = 0; j < lists.size(); j++) {
            if (lists.get(j).getStyle() == 1||lists.get(j).getStyle() == 2) {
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
        // Runs on every resume, including the return from the detail screen opened by an item
        // click.
        swipeRefreshLayout.aotuRefresh();
    }

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes whichever list type currently selects, and each list passes its
                // row under its own bundle key.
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

                // type is sent along with the row so the receiving screen gets both the list
                // choice and the record.
                bundle.putInt("type", type);
                // A fixed label pair passed unchanged to FacilityDetailActivity.
                bundle.putString("名字","更换");
                SystemUtils.jumpActivity(mContext, FacilityDetailActivity.class, bundle);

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
                // 2, so type numbers do not follow button order; getListClick relies on this same
                // mapping.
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
