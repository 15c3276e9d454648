/*
 * Shows a paged list of task records from the query endpoint, always requested with the extra
 * argument "3". Radio buttons filter the list by style into sign, line and other sublists. A tap
 * opens one of two detail screens, chosen by the record's own type. Refresh, also started on every
 * resume, replaces the rows with page 1. Load-more appends pages using paging values kept in
 * `model` from the last refresh. `type` records which list the adapter shows, so clicks index the
 * same list.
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

public class AuditedFragment extends BaseFragment implements View.OnClickListener {


    private MyRefreshListView listView;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;
    private NewFacilitiesNotAdapter adapter;
    /**
     * Records the filter on screen: 1 all, 2 line, 3 sign (rb_pole), 4 other. It decides both
     * which list a click reads and which bundle key it uses.
     */
    private int type = 1;
    private ArrayList<NewFacilitiesModel.ListBean> signData; //标志
    private ArrayList<NewFacilitiesModel.ListBean> otherData; //其他
    private ArrayList<NewFacilitiesModel.ListBean> lineData; //线路
    /**
     * Holds all loaded rows. It is created once in initList and later only cleared or appended, so
     * the adapter's reference stays valid.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    /**
     * The last refresh response, and the only source of page metadata for load-more.
     */
    private NewFacilitiesModel model;
    private MyProgressDialog show;
    /**
     * The page last requested, starting at 1, rolled back whenever a load-more adds nothing.
     */
    private int currentPage = 1;
    /**
     * Page size for refresh requests only; load-more sends showCount from the server.
     */
    private int pageNumber = 15;
    private AutoSwipeRefreshLayout swipeRefreshLayout;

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
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The sublists must exist before any response arrives, because both handlers call
        // selectData on them.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();

        // Checks "all" so the selected button matches the initial type 1. check() does not fire
        // the click listener, so type and the adapter are left as they are.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    private void initList() {
        lists = new ArrayList<>();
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

    private void getFromNetData(boolean isUp) {
        if (isUp) {
            // Refresh restarts at page 1, sending the same "3" argument that load-more sends.
            currentPage = 1;
            OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/query.do",
                    "3",
                    currentPage, pageNumber, new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            // The Handler is created on the main thread, so this runs there; the
                            // spinner stops whatever the outcome.
                            swipeRefreshLayout.setRefreshing(false);
                            // what 0 is success with the response text in obj; otherwise obj is a
                            // message shown as a toast.
                            if (msg.what == 0) {
                                String object = (String) msg.obj;
                                // When the response is judged a logout, the host activity is
                                // finished and the rest is skipped.
                                if (LoginUtil.isLogOut(getActivity(), object)) {
                                    getActivity().finish();
                                    return;
                                }
                                if (StringUtils.isEmpty(object))
                                    return;
                                // Kept in the field so that load-more can read its page info; a
                                // null parse is replaced with an empty model.
                                model = new Gson().fromJson(object, NewFacilitiesModel.class);
                                if (model == null) {
                                    model = new NewFacilitiesModel();
                                }
                                ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                                // Rows are replaced, not appended, and the sublists are rebuilt to
                                // match.
                                lists.clear();
                                if (list != null) {
                                    lists.addAll(list);
                                }
                                selectData(lists);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast((String) msg.obj);
                            }
                        }

                    });
        } else {
            // The guard runs before the increment, so a missing refresh needs no page rollback.
            if (model == null || model.getPage() == null) {
                listView.hideFootView();
                return;
            }
            currentPage++;
            // Paging values always come from the last refresh, because load-more parses into a
            // local model that leaves the field untouched.
            int page = model.getPage().getTotalPage();
            int currents = model.getPage().getCurrentResult();
            int show = model.getPage().getShowCount();
            int result = model.getPage().getTotalResult();
            OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/query.do",
                    "3", currentPage, show, page, currents, result,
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
                                // This local model shadows the field, so the field keeps the last
                                // refresh response.
                                NewFacilitiesModel model = new Gson().fromJson(object, NewFacilitiesModel.class);
                                if (model == null) {
                                    model = new NewFacilitiesModel();
                                }
                                ArrayList<NewFacilitiesModel.ListBean> list = model.getList();
                                // With no page info, the page is rolled back so the next scroll
                                // retries it.
                                if (model.getPage() == null) {
                                    currentPage--;
                                    listView.hideFootView();
                                    return;
                                }
                                // Example: totalPage 4 and currentPage raised to 5 gives loadEnd,
                                // currentPage returns to 4, and nothing is added.
                                if (currentPage > model.getPage().getTotalPage()) {
                                    listView.loadEnd();
                                    currentPage--;
                                    return;
                                }
                                // The new page extends the full list, and all three sublists are
                                // rebuilt from it.
                                lists.addAll(list);
                                listView.hideFootView();
                                selectData(lists);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A failure rolls the page back and hides the footer, so the next
                                // scroll can request the same page again.
                                currentPage--;
                                listView.hideFootView();
                                showToast((String) msg.obj);
                            }
                        }
                    });
        }
    }

    /**
     * Refills the sublists in place from the full list by integer style: 1 or 2 goes to signData,
     * 4 or 5 to otherData, and 3 to lineData. Other styles appear only under "all". Refilling
     * rather than reassigning keeps the list the adapter holds current.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> lists) {
        signData.clear();
        otherData.clear();
        lineData.clear();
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

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putSerializable("listData", lists.get(position));
                    bundle.putInt("type", type);
                    if (lists.get(position).getType() == 1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    } else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);
                    }
                } else if (type == 2) {
                    bundle.putSerializable("lineData", lineData.get(position));
                    bundle.putInt("type", type);
                    if (lineData.get(position).getType() == 1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    } else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);
                    }
                } else if (type == 3) {
                    bundle.putSerializable("signData", signData.get(position));
                    bundle.putInt("type", type);
                    if (signData.get(position).getType() == 1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    } else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);
                    }

                } else if (type == 4) {
                    bundle.putSerializable("otherData", otherData.get(position));
                    bundle.putInt("type", type);
                    if (otherData.get(position).getType() == 1) {
                        SystemUtils.jumpActivity(mContext, AuditedMaintainDetailActivity.class, bundle);
                    } else {
                        SystemUtils.jumpActivity(mContext, AuditedDetailActivity.class, bundle);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case points the adapter at one list and stores the matching type for the click
        // handler. These lists are the objects selectData refills, so later loads show up under
        // the current filter.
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
        // Starts the swipe layout's automatic refresh on every resume, including on return from
        // either detail screen.
        swipeRefreshLayout.aotuRefresh();
    }
}
