/*
 * Shows a paged list of maintenance tasks fetched from a server endpoint, with radio buttons that
 * switch the list between all tasks and three subsets picked by each task's style value.
 * Pull-to-refresh reloads page 1 and replaces the list, and scrolling to the end appends the next
 * page; after each successful load, selectData re-splits the whole list into the sign, line and
 * other lists. The adapter always shows one of these four lists, and the type field records which
 * one, so an item tap reads the task at that position from the same list. onResume starts a
 * refresh each time the fragment comes back.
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
import com.quateno.jiaotong.activity.home.MaintenanceNotDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.MaintenanceAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

/**
 * 已完成
 *
 */

public class MaintenanceYesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Response of the latest refresh; load-more reads its paging totals from here and never
     * replaces it, so it stays null until a refresh succeeds.
     */
    private MaintenanceModel model;
    private MaintenanceAdapter adapter;
    /**
     * Every task loaded so far, in server order; cleared on refresh and appended on load-more. The
     * three filtered lists below are rebuilt from it.
     */
    private ArrayList<MaintenanceModel.TaskBean> lists;

    private RadioButton rb_all, rb_pole, rb_line, rb_else;
    /**
     * Must match the list handed to the adapter in onClick, since item taps index into the list
     * chosen by this value.
     */
    private int type = 1;  //1：全部   2：线路    3：标志牌     4：其他
    /**
     * Subsets of lists filled by selectData; they are created in initData and must exist before
     * the first response arrives.
     */
    private ArrayList<MaintenanceModel.TaskBean> signData;
    private ArrayList<MaintenanceModel.TaskBean> otherData;
    private ArrayList<MaintenanceModel.TaskBean> lineData;
    /**
     * 1-based page number sent with each request; it is raised before a load-more and lowered
     * again if that load fails or runs past the last page.
     */
    private int currentPage = 1;
    /**
     * Page size sent with refresh requests; load-more sends the server's showCount instead.
     */
    private int pageNumber = 15;
    private MyProgressDialog show;
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private RadioGroup rg_task_publish;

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

        // Only clicks on these buttons change the filter, so type keeps its default of 1 until the
        // user taps one.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);

        return v;
    }


    @Override
    protected void initData() {
        super.initData();

        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();

        // Marks "all" as selected to match the default type and the list the adapter is first
        // given.
        rg_task_publish.check(R.id.rb_all);

        initList();
        getListClick();
    }


    private void initList() {
        lists = new ArrayList<>();

        adapter = new MaintenanceAdapter(mContext);
        // The adapter shares this list object, so later clear and addAll calls appear after
        // notifyDataSetChanged without passing the list again.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true means start again from page 1 and replace the list.
                getFromNetData(true);
            }
        });

        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                // false means fetch the next page and append it.
                getFromNetData(false);
            }
        });

    }

    /**
     * The handler treats what 0 as success with the JSON body in obj, and any other value as
     * failure with a message in obj that is shown as a toast.
     */
    private void getFromNetData(final boolean blean) {

        if (blean) {
            currentPage = 1;

            OkHttpNetFromUtil.defaultPost(mContext, "http://server.example:8087/app/guzhang/query.do", "8", "9", currentPage, pageNumber, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String json = (String) msg.obj;
                        // A logged-out response closes the hosting activity and skips the rest of
                        // the update.
                        if (LoginUtil.isLogOut(getActivity(), json)) {

                            getActivity().finish();
                            return;
                        }

                        // An empty body stops the spinner but leaves the current list as it was.
                        if (StringUtils.isEmpty(json)) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        Gson gson = new Gson();
                        model = gson.fromJson(json, MaintenanceModel.class);
                        // A null parse result becomes an empty model so the steps below need no
                        // null check; task may still be null, which then leaves the list empty.
                        if (model == null) {
                            model = new MaintenanceModel();
                        }
                        ArrayList<MaintenanceModel.TaskBean> task = model.getTask();

                        lists.clear(); //刷新  清空数据
                        if (task != null) {
                            lists.addAll(task);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The filtered lists are cleared and refilled in place, so an adapter
                        // currently bound to one of them shows the new tasks after
                        // notifyDataSetChanged.
                        selectData(lists);
                        adapter.notifyDataSetChanged();

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        showToast((String) msg.obj);
                    }
                }
            });
        } else {
            // Load-more needs the paging totals from a prior refresh; without them the footer is
            // hidden and no request is sent.
            if (model == null || model.getPage() == null) {
                listView.hideFootView();
                return;
            }
            // The page is advanced before the request is sent; the failure and past-the-end paths
            // below undo it.
            currentPage++;

            // totalPage is final so the handler can read it; it comes from the last refresh, not
            // from this response.
            final int totalPage = model.getPage().getTotalPage();
            int currentResult = model.getPage().getCurrentResult();
            int showCount = model.getPage().getShowCount();
            int totalResult = model.getPage().getTotalResult();

            // Unlike a refresh, this call sends the server's showCount and totals rather than
            // pageNumber.
            OkHttpNetFromUtil.defaultPost(mContext, "http://server.example:8087/app/guzhang/query.do", "8", "9", currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String json = (String) msg.obj;
                        if (LoginUtil.isLogOut(getActivity(), json)) {

                            getActivity().finish();
                            return;
                        }
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // This local variable hides the field, so the field keeps the last refresh
                        // response.
                        MaintenanceModel model = gson.fromJson(json, MaintenanceModel.class);
                        if (model == null) {
                            model = new MaintenanceModel();
                        }
                        ArrayList<MaintenanceModel.TaskBean> task = model.getTask();

                        // With totalPage 3, a load after page 3 raises currentPage to 4 and still
                        // sends the request; its tasks are dropped, loadEnd marks the end, and the
                        // page returns to 3, so a later attempt asks for page 4 again.
                        if (currentPage > totalPage) {
                            listView.loadEnd();
                            currentPage--;
                        } else {
                            if (task != null) {
                                lists.addAll(task);
                            }
                            // The whole list is re-split, not only the new page.
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                            listView.hideFootView();
                        }
                    } else {
                        // A failed request gives back the page it took so a retry asks for the
                        // same one.
                        currentPage--;
                        showToast((String) msg.obj);
                    }

                }
            });
        }
    }

    /**
     * Sorts every task in alist by style: 1 or 2 into signData, 3 into lineData, 4 or 5 into
     * otherData; any other style appears only in the full list. For example, styles [1, 3, 5, 7]
     * put one task in each subset, and the 7 shows only under "all". The subsets are cleared
     * first, so repeated calls never duplicate entries.
     */
    private void selectData(ArrayList<MaintenanceModel.TaskBean> alist) {
        signData.clear();
        otherData.clear();
        lineData.clear();

        for (int i = 0; i < alist.size(); i++) {
            if (alist.get(i).getStyle() == 1 || alist.get(i).getStyle() == 2) {
                signData.add(alist.get(i));
            } else if (alist.get(i).getStyle() == 4 || alist.get(i).getStyle() == 5) {
                otherData.add(alist.get(i));
            } else if (alist.get(i).getStyle() == 3) {
                lineData.add(alist.get(i));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first display and the return from a detail screen, so
        // the list restarts at page 1.
        swipeRefreshLayout.aotuRefresh();
    }

    /**
     * A tap opens the detail screen with the task found at the tapped position in the list
     * matching type; the bundle key is "taskData" for all and line, and "signData" or "otherData"
     * for the other two.
     */
    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putSerializable("taskData", lists.get(position));
                } else if (type == 2) {
                    bundle.putSerializable("taskData", lineData.get(position));
                } else if (type == 3) {
                    bundle.putSerializable("signData", signData.get(position));
                } else if (type == 4) {
                    bundle.putSerializable("otherData", otherData.get(position));
                }

                // The detail screen reads a line task as it reads one from the full list.
                bundle.putInt("type", type == 2 ? 1 : type);
                SystemUtils.jumpActivity(mContext, MaintenanceNotDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Each button sets type and rebinds the adapter to the matching list; line is 2 and pole is 3,
     * as in the type field's key.
     */
    @Override
    public void onClick(View v) {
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

}
