/*
 * Shows task rows in a pull-to-refresh list that can load more pages and be filtered by four radio
 * buttons. A swipe refresh or the list's load-more callback calls getFromNetData, which posts a
 * paged request. Its Handler checks for logout, parses the reply with Gson, copies the server's
 * paging counters back into the fields, and replaces or appends rows in lists. It then reruns
 * selectData to rebuild the three style subsets. onClick points the adapter at one of the four
 * lists and records it in type, so item clicks read the same list and open one of two detail
 * screens.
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
import com.quateno.jiaotong.activity.home.AcceptancedDetailActivity;
import com.quateno.jiaotong.activity.home.AcceptancedMaintanceDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.NewFacilitiesNotAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;

public class AcceptanceFragment extends BaseFragment implements View.OnClickListener {
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesNotAdapter adapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_line, rb_pole, rb_all,rb_else;
    /**
     * Selects the list the adapter shows and the list item clicks read: 1 is lists, 2 is lineData,
     * 3 is signData, 4 is otherData; it is set only in onClick.
     */
    private int type = 1;
    /**
     * Paging state sent with every request; each successful parse overwrites these from the
     * reply's page block, so showCount is 15 only until the first reply.
     */
    private int showCount = 15;
    private int currentPage = 1;
    private int currentResult;
    private int totalResult;
    private int totalPage;
    private MyRefreshListView listView;
    /**
     * Subsets of lists rebuilt by selectData after each successful load; the adapter may be
     * holding any one of them, so they are cleared and refilled rather than replaced.
     */
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_maintenance_yes, null);
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) view.findViewById(R.id.rb_line);
        rb_else = (RadioButton)view.findViewById(R.id.rb_else);
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before initList registers the refresh and load-more listeners, so selectData
        // never runs against a null subset.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // Matches the initial type of 1; RadioGroup.check does not fire the buttons'
        // OnClickListener, so the adapter keeps the lists set in initList.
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

    /**
     * Loads one page. A refresh resets to page 1 and later replaces lists; a load-more first
     * increments currentPage and later appends. Each failure path decrements it again, so the next
     * attempt asks for the same page. Example: on page 2, a load-more asks for page 3, and an
     * empty reply puts currentPage back to 2.
     */
    private void getFromNetData(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // The current paging fields go with the request; the reply comes back to this Handler with
        // what 0 and a body, or another what and a message.
        OkHttpNetFromUtil.defaultPost(mContext, "http://tasks.example:8087/app/task/query.do", "8",isRefresh,
                currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String json = (String) msg.obj;
                            // A logged-out reply closes the hosting activity and skips every list
                            // update.
                            if (LoginUtil.isLogOut(getActivity(), json)) {
                                getActivity().finish();
                                return;
                            }
                            // With an empty body, no rows change; a refresh stops the spinner and
                            // a load-more steps the page back.
                            if (StringUtils.isEmpty(json)) {
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    currentPage--;
                                }
                                return;
                            }
                            NewFacilitiesModel jsonBase = new Gson().fromJson(json, NewFacilitiesModel.class);
                            // A body that Gson maps to null is replaced with an empty model, so
                            // the page reads below run against an object.
                            if (jsonBase == null) {
                                jsonBase = new NewFacilitiesModel();
                            }
                            // These counters replace the local ones and are sent back with the
                            // next request.
                            totalPage = jsonBase.getPage().getTotalPage();
                            currentResult = jsonBase.getPage().getCurrentResult();
                            showCount = jsonBase.getPage().getShowCount();
                            totalResult = jsonBase.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> list = jsonBase.getList();
                            // A refresh empties lists so the page-1 rows replace everything. A
                            // load-more that returns no rows marks the list's end and steps
                            // currentPage back, leaving the shown rows as they were.
                            if (isRefresh) {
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
                            // Runs over the whole of lists, not only the new page, so each subset
                            // keeps the same order as lists.
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any what other than 0 gets the same rollback as an empty body, then
                            // the message object is shown as a toast.
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                currentPage--;
                            }
                            showToast((String) msg.obj);
                        }
                    }
                });

    }

    /**
     * Sorts rows by getStyle(): 1 or 2 go to signData, 4 or 5 to otherData, and 3 to lineData. Any
     * other style appears only in lists. Example: styles [3, 1, 7, 5] give lineData [3], signData
     * [1], otherData [5], and the 7 is only in lists.
     */
    private void selectData(ArrayList<NewFacilitiesModel.ListBean> lists) {

        signData.clear();
        otherData.clear();
        lineData.clear();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getStyle() == 1 || lists.get(i).getStyle() == 2) {
                signData.add(lists.get(i));
            } else if(lists.get(i).getStyle() == 4 || lists.get(i).getStyle() == 5){
                otherData.add(lists.get(i));
            }else if(lists.get(i).getStyle() == 3){
                lineData.add(lists.get(i));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh each time the fragment resumes, so coming back from a detail screen
        // reloads page 1.
        swipeRefreshLayout.aotuRefresh();
    }

    private void getListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                if(type==1){
                    bundle.putSerializable("listData",lists.get(position));
                    bundle.putInt("type",type);
                    if(lists.get(position).getType()==1){
                        SystemUtils.jumpActivity(mContext,AcceptancedMaintanceDetailActivity.class,bundle);
                    }else{
                        SystemUtils.jumpActivity(mContext,AcceptancedDetailActivity.class,bundle);
                    }
                }else if(type==2){
                    bundle.putSerializable("lineData",lineData.get(position));
                    bundle.putInt("type",type);
                    if(lineData.get(position).getType()==1){
                        SystemUtils.jumpActivity(mContext,AcceptancedMaintanceDetailActivity.class,bundle);
                    }else{
                        SystemUtils.jumpActivity(mContext,AcceptancedDetailActivity.class,bundle);
                    }
                }else if(type==3){
                    bundle.putSerializable("signData",signData.get(position));
                    bundle.putInt("type",type);
                    if(signData.get(position).getType()==1){
                        SystemUtils.jumpActivity(mContext,AcceptancedMaintanceDetailActivity.class,bundle);
                    }else{
                        SystemUtils.jumpActivity(mContext,AcceptancedDetailActivity.class,bundle);
                    }
                }else if(type==4){
                    bundle.putSerializable("otherData",otherData.get(position));
                    bundle.putInt("type",type);
                    if(otherData.get(position).getType()== 1){
                        SystemUtils.jumpActivity(mContext,AcceptancedMaintanceDetailActivity.class,bundle);

                    }else{
                        SystemUtils.jumpActivity(mContext,AcceptancedDetailActivity.class,bundle);
                    }
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button points the adapter at one of the four lists and records type so that item
        // clicks read the same list. Later loads refill these same list objects, so the chosen
        // filter stays in effect across refreshes.
        switch (v.getId()) {
            case R.id.rb_else:
                type=4;
                adapter.setListObj(otherData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_all:
                type = 1;
                adapter.setListObj(lists);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_pole://灯杆
                type = 3;
                adapter.setListObj(signData);
                adapter.notifyDataSetChanged();
                break;
            case R.id.rb_line://光缆
                type = 2;
                adapter.setListObj(lineData);
                adapter.notifyDataSetChanged();

                break;
        }
    }
}
