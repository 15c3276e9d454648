/*
 * Shows a paged list of allocated tasks from the server, with radio buttons that filter it by
 * category and a tap that opens a detail screen for the chosen row. A pull-down refresh, also
 * started on every resume, reloads page 1 into `lists`. Scrolling to the end appends the next
 * page, sending the paging values from the last refresh response. After each load, `selectData`
 * sorts the full list into three category sublists. The adapter always points at one of the four
 * lists, and `type` records which one so that item clicks index the same list.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.AllocatedDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.UnallocatedAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

public class AllocatedFragment extends BaseFragment implements View.OnClickListener {

    private MyRefreshListView listView;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private UnallocatedAdapter adapter;
    private CaijiModel caijiModel;
    /**
     * Holds every loaded row across all pages. It is created once in initList and afterwards only
     * cleared or appended to, so the adapter and the click handler keep pointing at the same
     * object.
     */
    private ArrayList<CaijiModel.ListBean> lists;
    /**
     * Records the filter on screen: 1 all, 2 line, 3 sign (rb_pole), 4 other. onClick sets it and
     * the item click reads it.
     */
    private int type = 1;
    private ArrayList<CaijiModel.ListBean> signData; //标志
    private ArrayList<CaijiModel.ListBean> otherData; //其他
    private ArrayList<CaijiModel.ListBean> lineData; //线路
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * The page last requested, starting at 1. Refresh resets it, load-more increments it, and it
     * is rolled back whenever load-more yields nothing.
     */
    private int currentPage = 1;
    /**
     * Page size for refresh requests only; load-more sends the server's showCount instead.
     */
    private int pageNumber = 15;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = view.findViewById(R.id.rg_task_publish);
        listView = view.findViewById(R.id.listView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rb_all = view.findViewById(R.id.rb_all);
        rb_pole = view.findViewById(R.id.rb_pole);
        rb_line = view.findViewById(R.id.rb_line);
        rb_else = view.findViewById(R.id.rb_else);
        // Each button goes to onClick, which swaps the list the adapter shows.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // initList creates the lists and adapter that the item-click listener indexes into.
        initList();
        initListener();
    }

    private void initList() {
        lists = new ArrayList<>();
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // The adapter starts on the full list, matching the initial type of 1.
        adapter = new UnallocatedAdapter(mContext);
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
     * isUp true restarts at page 1 and replaces the rows; false asks for the next page and appends
     * it. currentPage changes before the request, so the request carries the new number.
     */
    private void getFromNetData(boolean isUp) {
        if (isUp) {
            currentPage = 1;
            allocatedUrlTrue();
        } else {
            currentPage++;
            allocatedUrlFalse();
        }
    }

    private void allocatedUrlTrue() {
        // The Handler is created on the main thread, so handleMessage runs there and may touch
        // views. The spinner is stopped first, whatever the outcome.
        OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/allocated.do",
                currentPage, pageNumber, new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        // what 0 means success with the response text in obj; any other value
                        // carries a message that is shown as a toast.
                        if (msg.what == 0) {
                            String object = (String) msg.obj;
                            // When the response is judged a logout, the host activity is finished
                            // and nothing else is processed.
                            if (LoginUtil.isLogOut(getActivity(), object)) {
                                getActivity().finish();
                                return;
                            }
                            if (StringUtils.isEmpty(object))
                                return;
                            // The parsed result is kept in the field because load-more reads its
                            // page info; a null parse is replaced with an empty model.
                            caijiModel = new Gson().fromJson(object, CaijiModel.class);
                            if (caijiModel == null) {
                                caijiModel = new CaijiModel();
                            }
                            ArrayList<CaijiModel.ListBean> list = (ArrayList<CaijiModel.ListBean>) caijiModel.getList();
                            // Refresh replaces the rows instead of appending, then rebuilds the
                            // sublists so every filter tab stays in step.
                            lists.clear();
                            if (list != null)
                                lists.addAll(list);
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast((String) msg.obj);
                        }
                    }
                });
    }

    private void allocatedUrlFalse() {
        // Load-more needs page info from a previous refresh; without it the increment from
        // getFromNetData is undone and the footer hidden.
        if (caijiModel == null || caijiModel.getPage() == null) {
            currentPage--;
            listView.hideFootView();
            return;
        }
        // These values always come from the last refresh response, since load-more results go into
        // a local model and never update caijiModel.
        int page = caijiModel.getPage().getTotalPage();
        int current = caijiModel.getPage().getCurrentResult();
        int show = caijiModel.getPage().getShowCount();
        int result = caijiModel.getPage().getTotalResult();
        // This overload sends an empty string, the new currentPage, showCount as the page size and
        // the remaining server page values.
        OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/allocated.do",
                "", currentPage, show, page, current, result,
                new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        if (msg.what == 0) {
                            String object = (String) msg.obj;
                            if (LoginUtil.isLogOut(getActivity(), object)) {
                                getActivity().finish();
                                return;
                            }
                            if (StringUtils.isEmpty(object))
                                return;
                            CaijiModel model = new Gson().fromJson(object, CaijiModel.class);
                            if (model == null) {
                                model = new CaijiModel();
                            }
                            ArrayList<CaijiModel.ListBean> list = (ArrayList<CaijiModel.ListBean>) model.getList();
                            // With no page info, the page is rolled back so the next scroll
                            // retries the same page.
                            if (model.getPage() == null) {
                                currentPage--;
                                listView.hideFootView();
                                return;
                            }
                            // Example: totalPage 2 and currentPage raised to 3 gives loadEnd,
                            // currentPage drops back to 2 and nothing is appended.
                            if (currentPage > model.getPage().getTotalPage()) {
                                listView.loadEnd();
                                currentPage--;
                                return;
                            }
                            if (list != null)
                                lists.addAll(list);
                            // New rows extend the full list, and selectData rebuilds the sublists
                            // from all of it.
                            listView.hideFootView();
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed request rolls the page back so the next attempt asks for
                            // the same page.
                            currentPage--;
                            showToast((String) msg.obj);
                        }
                    }
                });
    }

    /**
     * Refills the three sublists in place from the full list. A style of "1" or "2" goes to
     * signData, "4" or "5" to otherData, and "3" to lineData; any other style, null included,
     * appears only under "all". Clearing instead of reassigning keeps the adapter's reference
     * valid while a filter is shown.
     */
    private void selectData(ArrayList<CaijiModel.ListBean> lists) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < lists.size(); i++) {
            if ("1".equals(lists.get(i).getStyle()) || "2".equals(lists.get(i).getStyle())) {
                signData.add(lists.get(i));
            } else if ("4".equals(lists.get(i).getStyle()) || "5".equals(lists.get(i).getStyle())) {
                otherData.add(lists.get(i));
            } else if ("3".equals(lists.get(i).getStyle())) {
                lineData.add(lists.get(i));
            }
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the list chosen by type, which is the list onClick gave the
                // adapter, so the tapped row and the object sent match. The bundle key names that
                // list.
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
                SystemUtils.jumpActivity(mContext, AllocatedDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case points the adapter at one list and records its type. These are the same
        // objects that selectData refills, so the view follows later loads.
        switch (v.getId()) {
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
            case R.id.rb_else:
                type = 4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole:
                type = 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the swipe layout's automatic refresh every time the fragment resumes, including
        // on return from the detail screen.
        swipeRefreshLayout.aotuRefresh();
    }
}
