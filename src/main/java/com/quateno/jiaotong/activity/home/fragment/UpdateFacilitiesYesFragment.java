/*
 * Lists facility task records fetched page by page by POST and lets radio buttons filter them into
 * sign, line and other groups by style. Pull-to-refresh and the list's load callback both go
 * through getFromNetData, which adjusts currentPage, appends or replaces rows in lists, and then
 * splits them into the three filtered lists. The int field type tracks the active filter: onClick
 * sets it and points the adapter at the matching list, and the item click listener uses it to
 * choose the list and key passed to the detail screen.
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
import com.quateno.jiaotong.activity.home.NewFacilitiesYesDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesYesAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateFacilitiesYesFragment extends BaseFragment implements View.OnClickListener {
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every loaded record across pages; the filtered lists are rebuilt from it and share its
     * item objects.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private NewFacilitiesYesAdapter adapter;
    //类型
    private int type = 1;
    //分页
    private int currentPage = 1; //当前第几页
    /**
     * Page size sent with each request alongside currentPage.
     */
    private int pageNumber = 15;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all, rb_pole, rb_line, rb_else;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = view.findViewById(R.id.listView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rb_all = view.findViewById(R.id.rb_all);
        rb_pole = view.findViewById(R.id.rb_pole);
        rb_line = view.findViewById(R.id.rb_line);
        rb_else = view.findViewById(R.id.rb_else);
        // Click listeners sit on each button, so a repeated tap on the current filter runs onClick
        // again and harmlessly reassigns the same list.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        //筛选结果列表
        signData = new ArrayList<>();
        // These must exist before the first response arrives, since selectData clears them each
        // time.
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // check does not fire the buttons' OnClickListener, so type stays 1 and the adapter keeps
        // the full list set in initList.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    private void initList() {
        // The one list the adapter starts with; refreshes clear it in place rather than replacing
        // it.
        lists = new ArrayList<>();
        adapter = new NewFacilitiesYesAdapter(mContext);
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
     * The boolean parameter hides the int field type, so here type means "start again at page 1".
     * Load-more increments the page before sending; if the page then comes back empty the count is
     * stepped back, so going from 2 to 3 with no rows returns to 2. When a refresh finishes, lists
     * holds only page 1.
     */
    private void getFromNetData(final boolean type) {
        if (type) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        OkHttpNetFromUtil.defaultPost(mContext, "http://app-server.example:8087/app/task/query.do", "8", 2, currentPage, pageNumber, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 delivers the response text in obj; other values deliver a message string
                // for a toast.
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    // A logged-out response finishes the host activity before anything is parsed.
                    if(LoginUtil.isLogOut(getActivity(),data)){
                        getActivity().finish();
                        return;
                    }
                    // An empty body only stops the spinner here; currentPage keeps whatever value
                    // was set above.
                    if (StringUtils.isEmpty(data)){
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    Gson gson = new Gson();
                    NewFacilitiesModel newFacilitiesModel = gson.fromJson(data, NewFacilitiesModel.class);
                    // fromJson can give null, so an empty model is used and getList's result is
                    // still null-checked below.
                    if (newFacilitiesModel == null) {
                        newFacilitiesModel = new NewFacilitiesModel();
                    }
                    ArrayList<NewFacilitiesModel.ListBean> list = newFacilitiesModel.getList();
                    // On refresh, old rows are dropped before the new page is added. On load-more,
                    // no rows means the end: the footer shows the end state and the page number is
                    // restored.
                    if (type) {
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (list == null || list.size() == 0) {
                            listView.loadEnd();
                            currentPage--;
                            return;
                        }
                    }
                    listView.hideFootView();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    // The filters are regenerated from the merged list every time, and
                    // notifyDataSetChanged redraws whichever list the adapter holds now.
                    selectData(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any failure stops the spinner; only a load-more also rolls back its page
                    // increment.
                    swipeRefreshLayout.setRefreshing(false);
                    if (!type) {
                        currentPage--;
                    }
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * 从数据源中筛选数据
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> list) {
        // The three list objects are reused, not recreated, so the one currently given to the
        // adapter sees the new contents. Styles 1 and 2 go to signData, 4 and 5 to otherData, and
        // 3 to lineData; other styles stay only in lists. Example: styles 2, 3, 4 produce one item
        // in each filtered list.
        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStyle() == 1 || list.get(i).getStyle() == 2) {
                signData.add(list.get(i));
            } else if (list.get(i).getStyle() == 4 || list.get(i).getStyle() == 5) {
                otherData.add(list.get(i));
            } else if (list.get(i).getStyle() == 3) {
                lineData.add(list.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including returning from the detail screen, so the layout's
        // aotuRefresh runs each time.
        swipeRefreshLayout.aotuRefresh();
    }

    /**
     * 进入详情
     */
    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position counts rows of the list the adapter is showing, so the lookup must use
                // the same list onClick chose: 1 for all, 2 for line, 3 for sign, 4 for other.
                // type is also passed alongside the record.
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
                SystemUtils.jumpActivity(mContext, NewFacilitiesYesDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Switching filters only changes the adapter's source list. These type values must stay
        // aligned with the branches in onItemClick.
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
