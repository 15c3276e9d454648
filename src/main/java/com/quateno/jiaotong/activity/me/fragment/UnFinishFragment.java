/*
 * Shows the user's fault reports as a paged pull-to-refresh list with four filter buttons. A
 * refresh loads page one into lists; scrolling to the end loads the next page and appends it.
 * After each load, selectData splits lists into signData, lineData and otherData, and the radio
 * buttons point the shared adapter at one of the four. The type field records which list is shown,
 * so an item click takes its item from that same list and passes it to UnReportingDetailActivity
 * under a matching key.
 */
package com.quateno.jiaotong.activity.me.fragment;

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

//我的任务/未完成
public class UnFinishFragment extends BaseFragment implements View.OnClickListener {


    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private RadioGroup rg_task_publish;
    /**
     * The full result set. The three lists below are rebuilt from it and never fetched on their
     * own. All four are cleared and refilled in place, never reassigned, so the adapter always
     * sees current data.
     */
    private ArrayList<FaultReportModel.ListBean> lists;
    private ArrayList<FaultReportModel.ListBean> signData;
    private ArrayList<FaultReportModel.ListBean> lineData;
    private ArrayList<FaultReportModel.ListBean> otherData;
    private UnReportingAdapter adapter;
    /**
     * Which list the adapter shows: 1 all, 2 lineData, 3 signData, 4 otherData. It starts at 1 to
     * match the initial setListObj(lists).
     */
    private int type = 1;
    /**
     * The reply from the last refresh. Its page block supplies the paging values for every
     * load-more until the next refresh.
     */
    private FaultReportModel reportModel;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    /**
     * The page last asked for. It starts at 1 and is moved back whenever a load-more fails or goes
     * past the last page.
     */
    private int currentPage = 1;
    /**
     * Page size for a refresh; a load-more sends the server's showCount instead.
     */
    private int pageNumber = 15;

    @Override
    protected View initView() {
        View fragmentView = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = (RadioGroup) fragmentView.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) fragmentView.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) fragmentView.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) fragmentView.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) fragmentView.findViewById(R.id.rb_line);
        rb_else = (RadioButton) fragmentView.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return fragmentView;
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
        initListener();
    }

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
                getFromNetData(false);
            }
        });
    }

    /**
     * true resets to page one and replaces the list; false moves forward one page and appends.
     */
    private void getFromNetData(boolean isResh) {
        if (isResh) {
            currentPage = 1;
            reportingUrlTrue();
        } else {
            currentPage++;
            reportingUrlFalse();
        }
    }

    private void reportingUrlTrue() {
        // The Handler is created on the calling thread, so handleMessage runs there. When what is
        // 0, obj holds the JSON body; any other value is treated as an error message string.
        OkHttpNetFromUtil.defaultPost(mContext, "http://qyits.example:8087/app/fault/query.do", "1", currentPage, pageNumber, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stops the spinner for both outcomes, before any early return.
                swipeRefreshLayout.setRefreshing(false);
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), json)) {
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(json)) return;
                    reportModel = new Gson().fromJson(json, FaultReportModel.class);
                    if (reportModel == null) {
                        reportModel = new FaultReportModel();
                    }
                    ArrayList<FaultReportModel.ListBean> list = (ArrayList<FaultReportModel.ListBean>) reportModel.getList();
                    // Clears first, so stale rows go away even when the reply has no list, which
                    // leaves the screen empty.
                    lists.clear();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    // Splits the data again so the filtered lists match the new data.
                    selectData(lists);
                    adapter.notifyDataSetChanged();

                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    private void reportingUrlFalse() {
        // If there was no earlier refresh reply, or it had no paging data, this undoes the
        // increment and hides the footer without sending a request.
        if (reportModel == null || reportModel.getPage() == null) {
            currentPage--;
            listView.hideFootView();
            return;
        }
        // Paging values come from the refresh reply. The last load-more reply is kept only in the
        // local model and does not update them.
        int totalPage = reportModel.getPage().getTotalPage();
        int currentResult = reportModel.getPage().getCurrentResult();
        int showCount = reportModel.getPage().getShowCount();
        int totalResult = reportModel.getPage().getTotalResult();
        OkHttpNetFromUtil.defaultPost(mContext, "http://qyits.example:8087/app/fault/query.do", "1", currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), json)) {
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(json)) return;

                    FaultReportModel model = new Gson().fromJson(json, FaultReportModel.class);
                    if (model == null) {
                        model = new FaultReportModel();
                    }
                    ArrayList<FaultReportModel.ListBean> list = (ArrayList<FaultReportModel.ListBean>) model.getList();
                    if (model.getPage() == null) {
                        currentPage--;
                        listView.hideFootView();
                        return;
                    }
                    // Example: totalPage is 3 and pages 1 to 3 are already loaded. The next scroll
                    // asks for page 4, the reply's totalPage is 3, so loadEnd marks the end and
                    // currentPage goes back to 3. No rows from that reply are added.
                    if (currentPage > model.getPage().getTotalPage()) {
                        listView.loadEnd();
                        currentPage--;
                        return;
                    }
                    if (list != null) {
                        lists.addAll(list);
                    }
                    listView.hideFootView();
                    // Splits the whole list again, not just the new page, because selectData
                    // clears all three sub-lists first.
                    selectData(lists);
                    adapter.notifyDataSetChanged();

                } else {
                    // A failed request moves the page back, so the next scroll asks for the same
                    // page again.
                    currentPage--;
                    showToast((String) msg.obj);
                }
            }
        });
    }


    /**
     * Example: types 1, 3, 5 and 7 give signData [1], lineData [3] and otherData [5]; type 7 stays
     * only in the full list.
     */
    private void selectData(ArrayList<FaultReportModel.ListBean> data) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 1 || data.get(i).getType() == 2) {
                signData.add(data.get(i));   //标志
            } else if (data.get(i).getType() == 4 || data.get(i).getType() == 5) {
                otherData.add(data.get(i));  //设施
            } else if (data.get(i).getType() == 3) {
                lineData.add(data.get(i));   //路面
            }
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //4为其他
                Bundle bundle = new Bundle();
                // position indexes the list the adapter currently shows, so type picks both the
                // source list and the bundle key; type itself is sent as well.
                if (type == 1) {
                    bundle.putSerializable("listData", (Serializable) lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("lineData", (Serializable) lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", (Serializable) signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", (Serializable) otherData.get(position));
                }
                bundle.putInt("type", type);
                SystemUtils.jumpActivity(mContext, UnReportingDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Each button sets type and swaps the adapter's list. This pairing must match the one in the
     * item click handler, or clicks will open the wrong item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_all:
                type= 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                type= 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line:
                type= 2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_else:
                type= 4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Runs on every resume, including the return from the detail screen, and calls aotuRefresh on
     * the swipe layout each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.aotuRefresh();
    }
}
