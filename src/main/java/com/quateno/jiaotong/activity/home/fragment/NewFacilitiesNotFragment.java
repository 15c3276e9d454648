/*
 * Shows a paged, pull-to-refresh list of facility records fetched from a server query, with radio
 * buttons that switch the list between all records and three subsets split by each record's style.
 * initView inflates the layout and wires the four buttons to onClick. initData creates the empty
 * subset lists, binds the adapter to the full list, and installs the refresh, load-more and
 * item-click listeners. A successful reply in getFromNetData appends to the shared full list, or
 * on refresh replaces it, and then selectData rebuilds the three subsets from it. The type field
 * records which list the adapter shows, and the item-click handler reads it to pick both the list
 * and the bundle key.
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
import com.quateno.jiaotong.activity.home.NewFacilitiesNotDetailActivity;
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

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新增设施——未完成的设施
 *
 */

public class NewFacilitiesNotFragment extends BaseFragment implements View.OnClickListener{

    /**
     * List widget whose LoadCallback asks getFromNetData for the next page; loadEnd and
     * hideFootView control its footer.
     */
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * All records from every page loaded so far; the adapter shows it when type is 1, and
     * selectData splits it into the subset lists.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesNotAdapter adapter;
    private MyProgressDialog show;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all,rb_pole,rb_line,rb_else;
    /**
     * Paging values copied from the last reply's page object and passed back unchanged with the
     * next request.
     */
    private int totalPage;
    private  int currentResult;
    private  int totalResult;
    private int type = 1;//标记1为全部，2为线路，3为单施设施，4为其他
    /**
     * Page size sent with each request; it starts at 15 but is overwritten by the showCount the
     * server returns.
     */
    private int showCount = 15;
    /**
     * One-based page index; set to 1 on refresh and moved up by one for each load-more.
     */
    private int currentPage = 1;
    /**
     * Filled by selectData: lineData holds style 3, signData styles 1 and 2, otherData styles 4
     * and 5; any other style appears only in the full list.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    @Override
    protected View initView() {
        View view=View.inflate(mContext, R.layout.fragment_maintenance_yes,null);
        // The layout must contain each view looked up here, or the setOnClickListener calls below
        // would throw on a null view.
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) view.findViewById(R.id.rb_line);
        rb_else = (RadioButton) view.findViewById(R.id.rb_else);
        // Each button leads to onClick, which changes type and the adapter's list together.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The subset lists must exist before the first reply, because selectData clears and fills
        // them.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // Checking through the group does not call onClick, so type and the adapter stay on the
        // full list they start with.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    private void initList() {
        lists = new ArrayList<NewFacilitiesModel.ListBean>();
        adapter = new NewFacilitiesNotAdapter(mContext);
        // The adapter starts on the full list; onClick later swaps in a subset list by reference.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color
                .theme_color, R.color.theme_color);
        // A pull-down reloads page 1 and replaces the full list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });
        // Load-more asks for the next page and appends it to the full list.
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    /**
     * Requests one page and handles the reply on a Handler. Example: with pages 1 and 2 loaded,
     * currentPage is 2; a load-more sets it to 3, and if page 3 comes back empty, loadEnd is
     * called and currentPage returns to 2.
     */
    private void getFromNetData(final boolean isRefresh) {
        if(isRefresh){
            currentPage = 1;
        }else{
            // The page number is bumped before the request and undone if the page comes back
            // empty or the request fails, so the next scroll asks for the same page again.
            currentPage++;
        }
        // The Handler is built on the calling thread's looper, so handleMessage runs on that
        // thread and can update the views.
        OkHttpNetFromUtil.defaultPost(mContext ,
                "http://server.example:8087/app/task/query.do",
                "5" ,3,isRefresh,currentPage,showCount,
                totalPage,currentResult,totalResult,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A what of 0 is read as success with the reply text in obj; any other
                        // value is read as failure with a message string in obj.
                        if(msg.what == 0){
                            String json = (String) msg.obj;
                            // A logged-out reply closes the host activity and makes no list
                            // updates.
                            if(LoginUtil.isLogOut(getActivity(),json)){
                                getActivity().finish();
                                return;
                            }
                            // An empty reply changes no data; it only stops the spinner or undoes
                            // the page increment.
                            if(StringUtils.isEmpty(json)){
                                if(isRefresh){
                                    swipeRefreshLayout.setRefreshing(false);
                                }else{
                                    currentPage--;
                                }
                                return;
                            }
                            NewFacilitiesModel publish = new Gson().fromJson(json, NewFacilitiesModel.class);
                            if(publish == null){
                                publish = new NewFacilitiesModel();
                            }
                            // Stored so the next request sends the server's own paging state back.
                            NewFacilitiesNotFragment.this.totalPage = publish.getPage().getTotalPage();
                            NewFacilitiesNotFragment.this.currentResult = publish.getPage().getCurrentResult();
                            NewFacilitiesNotFragment.this.showCount = publish.getPage().getShowCount();
                            NewFacilitiesNotFragment.this.totalResult = publish.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> listObj = publish.getList();
                            // Old records are dropped only once a reply arrives, so a failed
                            // refresh leaves the previous list on screen.
                            if(isRefresh){
                                lists.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }else{
                                // An empty load-more page marks the end of the list and rolls the
                                // page number back without touching the data.
                                if(listObj == null || listObj.size() == 0) {
                                        listView.loadEnd();
                                        currentPage--;
                                        return;
                                }
                            }
                            listView.hideFootView();
                            // A refresh with a null list still clears the old records, leaving the
                            // list empty.
                            if(listObj != null){
                                lists.addAll(listObj);
                            }
                            // The subsets are rebuilt from the whole full list each time, so they
                            // keep its order.
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        }else{
                            if(isRefresh){
                                swipeRefreshLayout.setRefreshing(false);
                            }else{
                                currentPage--;
                            }
                            showToast((String) msg.obj);
                        }
                    }

                }
        );
    }

    /**
     * For example, records with styles 1, 3, 5 and 7 go to signData, lineData, otherData and no
     * subset respectively.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> list) {
        signData.clear();
        otherData.clear();
        lineData.clear();
        for(int i=0;i<list.size();i++){
            //单式设施
            if(list.get(i).getStyle() == 1||list.get(i).getStyle() == 2){
                signData.add(list.get(i));
                //其他
            }else if(list.get(i).getStyle() == 4||list.get(i).getStyle() == 5){

                otherData.add(list.get(i));
                //线路
            }else if(list.get(i).getStyle() == 3){

                lineData.add(list.get(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when coming back from the detail screen.
        swipeRefreshLayout.aotuRefresh();
    }

    private void getListClick() {
        //点击查看详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The key names the list the record came from, and type is sent as well, so the
                // detail screen can tell which key to read.
                if(type==1){
                    bundle.putSerializable("listData",(Serializable) lists.get(position));

                }else if(type==2){
                    bundle.putSerializable("lineData",(Serializable) lineData.get(position));
                }else if(type==3){
                    bundle.putSerializable("signData",(Serializable) signData.get(position));
                }else if(type==4){
                    bundle.putSerializable("otherData",(Serializable) otherData.get(position));
                }

                bundle.putInt("type",type);
                bundle.putString("name", "新增设施");
                SystemUtils.jumpActivity(mContext, NewFacilitiesNotDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The rb_pole button maps to type 3 and signData, and rb_line maps to type 2 and lineData; the
     * numbers do not follow the button order.
     */
    @Override
    public void onClick (View view) {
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
