/*
 * Pages through the collection task list with pull-to-refresh and load-more. initList binds one
 * backing list to the adapter, wires the swipe refresh to getCaiji(true) and wires the list's load
 * callback to getCaiji(false). onResume calls the layout's aotuRefresh each time the fragment
 * resumes. getCaiji sends the page state with the request, takes the server's page fields from
 * each parsed response, then replaces the rows on refresh or appends them on load-more. Tapping a
 * row sends its ListBean to CollectionNotDetailActivity.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.CollectionNotDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionNotListAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionNotFragmentTest extends BaseFragment {
    private MyRefreshListView listView;
    private CaijiModel caijiModel;
    /**
     * The one list the adapter holds. It is cleared and filled in place and never replaced, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<CaijiModel.ListBean> lists;
    private CollectionNotListAdapter collectionNotListAdapter;

    /**
     * Paging state sent with every request. After a parsed response, totalPage, currentResult,
     * showCount and totalResult take the server's values, so showCount is 15 only until the first
     * reply.
     */
    private int currentPage = 1;//当前页码
    private int totalPage;
    private int currentResult;
    private int showCount = 15;//显示的条数
    private int totalResult;//表示总记录数
    private AutoSwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_unread_test, null);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        initList();
        setLintener();
        return view;
    }

    /**
     * Runs once from initView, before any request, so the adapter and callbacks exist when the
     * first response arrives.
     */
    private void initList() {
        lists = new ArrayList<>();
        collectionNotListAdapter = new CollectionNotListAdapter(getContext(), lists);
        listView.setAdapter(collectionNotListAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaiji(true);
            }
        });

        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getCaiji(false);
            }
        });
    }

    /**
     * The page counter moves before the request. If the load-more response shows the page is past
     * totalPage, or is empty or fails, it is stepped back. Example: totalPage 3, currentPage 3,
     * load-more asks for 4, the response gives 4 > 3, loadEnd() is called and currentPage returns
     * to 3.
     */
    private void getCaiji(boolean isReshresh) {
        if (isReshresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // The Handler is created on the calling thread; what 0 means a body in obj, and any other
        // value means an error message in obj.
        OkHttpNetFromUtil.defaultPost(mContext, "http://its.example:8087/app/task/find.do", "5", isReshresh, currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), data)) {
                        getActivity().finish();
                        return;
                    }
                    Log.d("data", data);
                    caijiModel = getCaijiNetData(data);
                    //获取新的totalPage
                    if (caijiModel == null) {
                        if (isReshresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            currentPage--;
                        }
                        return;
                    }
                    // Page fields are taken before the end check below, so the check compares
                    // against the freshly reported totalPage.
                    totalPage = caijiModel.getPage().getTotalPage();
                    currentResult = caijiModel.getPage().getCurrentResult();
                    showCount = caijiModel.getPage().getShowCount();
                    totalResult = caijiModel.getPage().getTotalResult();
                    List<CaijiModel.ListBean> list = caijiModel.getList();
                    // Rows are cleared only after a successful parse, so a failed refresh keeps
                    // the old rows on screen.
                    if (isReshresh) {
                        lists.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (currentPage > totalPage) {
                            listView.loadEnd();
                            currentPage--;
                            return;
                        }
                    }
                    // A null list adds nothing, but the footer is still hidden and the adapter
                    // still notified.
                    listView.hideFootView();
                    if (list != null)
                        lists.addAll(list);
                    collectionNotListAdapter.notifyDataSetChanged();

                } else {
                    // Same rollback as for an empty body, plus a toast with the error text.
                    if (isReshresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        currentPage--;
                    }
                    showToast((String) msg.obj);
                }
            }
        });
    }


    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CollectionNotDetailActivity.class);
                Bundle bundle = new Bundle();
                // Reads the row from lists, the adapter's own backing list.
                bundle.putSerializable("ListBean", (Serializable) lists.get(position));
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }


    private CaijiModel getCaijiNetData(String data) {
        Gson gson = new Gson();
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        return gson.fromJson(data, CaijiModel.class);
    }

    /**
     * Runs on every resume, including the first one, so the first page is requested through
     * aotuRefresh rather than from initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.aotuRefresh();
    }
}
