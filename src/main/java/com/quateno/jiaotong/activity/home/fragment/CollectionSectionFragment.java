/*
 * Shows a paged list of collected records that supports pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. A refresh resets currentPage to 1 and replaces the rows.
 * Load-more asks for the next page, using paging figures from the response of the last refresh,
 * which is kept in caijiModel. The adapter receives lists once, so lists is always changed in
 * place and never replaced. Each response comes back as a Handler message: what 0 carries the JSON
 * body, and any other value carries an error text that is shown as a toast.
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
import com.quateno.jiaotong.activity.home.CollectionSectionDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionSectionAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已采集段
 */

public class CollectionSectionFragment extends BaseFragment {
    /**
     * Custom list view whose footer is hidden when a page arrives, and switched to the end state
     * when there are no more pages.
     */
    private MyRefreshListView listView;
    private CollectionSectionAdapter adapter;
    /**
     * Handed to the adapter once in initList; item clicks also index into it by position, so its
     * order must match the rows on screen.
     */
    private ArrayList<CaijiYesModel.ListBean> lists;
    /**
     * Response from the last successful refresh, or null before the first one; load-more reads its
     * page info and never overwrites it.
     */
    private CaijiYesModel  caijiModel;
    /**
     * One-based page counter. Load-more raises it before sending the request and lowers it again
     * on failure or past the last page.
     */
    private int currentPage = 1;
    /**
     * Page size used only for refresh requests; load-more uses the showCount reported by the
     * server instead.
     */
    private int pageNumber = 15;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_collection_section, null);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
         swipeRefreshLayout= (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Must run after the views above are found, because it sets the adapter and the callbacks
        // on them.
        initList();
        setLintener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user comes back from the detail screen, not
        // just when the fragment is first shown.
        swipeRefreshLayout.aotuRefresh();
    }

    private void initList() {
        lists = new ArrayList<>();
        adapter = new CollectionSectionAdapter(mContext);
        adapter.setListObj(lists);
        listView.setAdapter(adapter);

        //AutoSwipeRefreshLayout继承SwipeRefreshLayout,用法相同
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        //监听下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });
//      监听加载更多
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }


    /**
     * With isRefresh true, loads page 1 and replaces every row; with false, appends the next page.
     * For example, a refresh sets currentPage to 1, then the first load-more sends page 2.
     */
    private void getFromNetData(boolean isRefresh) {
        //判断是下拉刷新或加载更多
        if (isRefresh) {
            // Resetting here makes a pull return to the first page, even after several load-mores.
            currentPage = 1;
            OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/pole/query.do","2",currentPage,pageNumber,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // The spinner is stopped before any branch, so it also stops on the error,
                    // logout and empty-body paths.
                    swipeRefreshLayout.setRefreshing(false);
                    if (msg.what == 0) {
                        String data = (String) msg.obj;
                        // If the token has expired, the host activity is closed and the body is
                        // not parsed.
                        boolean logOut = LoginUtil.isLogOut(getActivity(), data);//判断token是否过期
                        if(logOut){
                            getActivity().finish();
                            return;
                        }
                        // An empty body leaves the current rows and caijiModel as they were.
                        if(StringUtils.isEmpty(data)) return;
                        Gson gson = new Gson();
                        caijiModel = gson.fromJson(data, CaijiYesModel.class);
                        // Falling back to an empty model clears the list. Its page info is then
                        // presumably null, so a later load-more just hides the footer at the guard
                        // below.
                        if (caijiModel == null) caijiModel = new CaijiYesModel();
                        ArrayList<CaijiYesModel.ListBean> list = (ArrayList<CaijiYesModel.ListBean>) caijiModel.getList();
                        if(list==null)  list = new ArrayList<>();
                        // Clearing and refilling keeps the same list object the adapter was given.
                        lists.clear();
                        lists.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast((String) msg.obj);
                    }
                }
            });
        } else {
            // Without a refreshed response or its page info, no next page can be worked out, so
            // the footer is hidden and no request is sent.
            if (caijiModel == null || caijiModel.getPage() == null) {
                listView.hideFootView();
                return;
            }
            // Raised before the request; for example, 1 becomes 2 after one refresh. It is lowered
            // again below if this page cannot be used.
            currentPage++;
            int totalPage =caijiModel.getPage().getTotalPage()  ;
            int currentResult = caijiModel.getPage().getCurrentResult();
            int showCount =caijiModel.getPage().getShowCount();
            int totalResult = caijiModel.getPage().getTotalResult();
            // Sends the server's own paging figures back along with the new page number.
            OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/pole/query.do","2",currentPage,showCount,totalPage,currentResult,totalResult,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String data = (String) msg.obj;
                        boolean logOut = LoginUtil.isLogOut(getActivity(), data);//判断token是否过期
                        if(logOut){
                            getActivity().finish();
                            return;
                        }
                        if(StringUtils.isEmpty(data)) return;
                        Gson gson = new Gson();
                        // This local shadows the field, so the paging totals used by later
                        // load-mores still come from the last refresh.
                        CaijiYesModel caijiModel = gson.fromJson(data, CaijiYesModel.class);
                        if (caijiModel == null) caijiModel = new CaijiYesModel();
                        ArrayList<CaijiYesModel.ListBean> list = (ArrayList<CaijiYesModel.ListBean>) caijiModel.getList();
                        // For example, with totalPage 3, a request for page 4 ends up here: the
                        // footer shows the end state and currentPage drops back to 3.
                        if(currentPage>caijiModel.getPage().getTotalPage()){
                            //当currentPage大于总页数,执行无数据动画
                            listView.loadEnd();
                            currentPage--;
                        }else{
                            // New rows go after the existing ones, so the earlier row positions
                            // stay valid for clicks.
                            lists.addAll(list);
                            listView.hideFootView();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Lowering the counter makes the next load-more ask for the same page
                        // again.
                        currentPage--;
                        listView.hideFootView();
                        showToast((String) msg.obj);
                    }
                }
            });
        }
    }


    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped record goes to the detail activity under the key "ListBean".
                bundle.putSerializable("ListBean", (Serializable) lists.get(position));
                SystemUtils.jumpActivity(mContext, CollectionSectionDetailActivity.class,bundle);
            }
        });
    }
}
