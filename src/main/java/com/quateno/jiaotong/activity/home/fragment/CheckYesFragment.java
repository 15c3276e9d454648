/*
 * Shows the same paged, pull-to-refresh XunchaModel list as CheckNotFragment, but queries with the
 * fixed argument "2" and opens CheckNoDetailActivity for a tapped entry. onResume triggers a
 * refresh. A refresh resets currentPage to 1 and replaces the rows through queryTrue, and
 * load-more increments currentPage and appends through queryFalse. The field xunchaModel, set only
 * by a refresh, provides the paging values for every load-more request, so load-more needs an
 * earlier successful refresh.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.CheckNoDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.CheckAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
*巡查管理-->已整改
 */
public class CheckYesFragment extends BaseFragment {
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private MyRefreshListView listView;
    private CheckAdapter checkAdapter;
    /**
     * Backing rows for the adapter; a tapped position indexes straight into this list.
     */
    private ArrayList<XunchaModel.ListBean> lists;
    /**当前页码，默认1*/
    private int currentPage = 1;
    /**
     * Written only by queryTrue; queryFalse bails out while it or its page info is null.
     */
    private XunchaModel xunchaModel;
    /**显示条数，默认为15*/
    private int pageNumber = 15;
    @Override
    protected View initView() {
        // initList and setLintener need listView and swipeRefreshLayout, so they run after the
        // lookups.
        View view = View.inflate(mContext, R.layout.fragment_check, null);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        initList();
        setLintener();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, discarding any pages appended before.
        swipeRefreshLayout.aotuRefresh();
    }
    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XunchaModel.ListBean listBean =lists.get(position);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ListBean",listBean);
                // The tapped entry is passed as a Serializable under the key "ListBean".
                SystemUtils.jumpActivity(getActivity(), CheckNoDetailActivity.class, bundle);
            }
        });
    }

    private void initList() {
        lists = new ArrayList<>();
        checkAdapter = new CheckAdapter(getActivity());
        // lists is given to the adapter once; later updates mutate it in place and then call
        // notifyDataSetChanged.
        checkAdapter.setListObj(lists);
        listView.setAdapter(checkAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,R.color.theme_color,R.color.theme_color,R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCheckList(true);
            }
        });
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getCheckList(false);
            }
        });
    }

    /**
     * true resets to page 1, false loads the next page. currentPage is advanced before the
     * request, so the first load-more after a refresh asks for page 2.
     */
    private void getCheckList(boolean isTrue) {
        if (isTrue) {
            currentPage = 1;
            queryTrue();
        } else {
            currentPage++;
            queryFalse();
        }

    }

    private void queryTrue() {
        // Requests page currentPage (1 here) with pageNumber rows. A message with what == 0
        // carries JSON in obj, and any other value carries an error text.
        OkHttpNetFromUtil.defaultPost(mContext, "http://patrol-api.example:8087/app/patrol/query.do", "2", currentPage,pageNumber,new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Stopping the spinner first covers every outcome, including logout, an empty body
                // and errors.
                swipeRefreshLayout.setRefreshing(false);
                if (msg.what == 0) {
                    String jsonData = (String) msg.obj;
                    // A logged-out response finishes the hosting activity before any parsing.
                    if (LoginUtil.isLogOut(getActivity(), jsonData)) {
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(jsonData)) {
                        return;
                    }
                    Gson gson = new Gson();
                    // Kept in the field so later load-more calls can read its page info. A null
                    // result is replaced by an empty model.
                    xunchaModel = gson.fromJson(jsonData, XunchaModel.class);
                    if (xunchaModel == null) {
                        xunchaModel = new XunchaModel();
                    }
                    List<XunchaModel.ListBean> list = xunchaModel.getList();
                    // Clear first so a refresh replaces the rows instead of adding to them.
                    lists.clear();
                    if (list != null) {
                        lists.addAll(list);
                    }
                    checkAdapter.notifyDataSetChanged();
                } else {
                    String message = (String) msg.obj;
                    showToast(message);
                }
            }
        });
    }

    private void queryFalse() {
        if (xunchaModel == null || xunchaModel.getPage() == null) {
            // With no page info yet, the increment is undone and the footer hidden, so the next
            // try asks for the same page.
            currentPage--;
            listView.hideFootView();
            return;
        }
        // Paging values from the last refresh are sent back with the request, and showCount
        // replaces pageNumber as the row count.
        int totalPage = xunchaModel.getPage().getTotalPage();
        int currentResult = xunchaModel.getPage().getCurrentResult();
        int showCount = xunchaModel.getPage().getShowCount();
        int totalResult = xunchaModel.getPage().getTotalResult();
        OkHttpNetFromUtil.defaultPost(mContext, "http://patrol-api.example:8087/app/patrol/query.do", "2", currentPage,showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String jsonData = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), jsonData)) {
                        getActivity().finish();
                        return;
                    }
                    if (StringUtils.isEmpty(jsonData)) {
                        return;
                    }
                    Gson gson = new Gson();
                    // The local shadows the field, so the refresh model stays the source of page
                    // info for later loads.
                    XunchaModel xunchaModel = gson.fromJson(jsonData, XunchaModel.class);
                    if (xunchaModel == null) {
                        xunchaModel = new XunchaModel();
                    }
                    List<XunchaModel.ListBean> list = xunchaModel.getList();
                    // For example, with totalPage 2, a load-more that moves to page 3 fails 3 > 2,
                    // so the footer shows the end and currentPage returns to 2.
                    if (xunchaModel.getPage() == null || currentPage > xunchaModel.getPage().getTotalPage()) {
                        listView.loadEnd();
                        currentPage--;
                        return;
                    }
                    lists.addAll(list);
                    listView.hideFootView();
                    checkAdapter.notifyDataSetChanged();

                } else {
                    // Rolling back lets a retry request the same page again.
                    currentPage--;
                    String message = (String) msg.obj;
                    showToast(message);
                }
            }
        });
    }

}
