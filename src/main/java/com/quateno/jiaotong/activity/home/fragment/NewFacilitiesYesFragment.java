/*
 * Lists facility records from a paged server query, with pull-to-refresh, load-more and radio
 * buttons that filter by record style. It follows the same flow as the other fragment: initView
 * wires the buttons, initData prepares the lists and listeners, and getFromNetData fills the
 * shared full list. selectData then regroups that list into line, single and other subsets.
 * onClick points the adapter at one of these lists and sets type, which the item-click handler
 * uses to pick the record and bundle key it passes to the detail activity.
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

public class NewFacilitiesYesFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Its LoadCallback triggers a load-more request; loadEnd and hideFootView manage the footer.
     */
    private MyRefreshListView listView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Accumulated records across pages; it is the source that selectData splits and the list shown
     * for type 1.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lists;
    private NewFacilitiesYesAdapter adapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all,rb_pole,rb_line,rb_else;
    private int type = 1;//标记1为全部，2为线路，3为单施设施，4为其他
    /**
     * Copied from each reply's page object and sent back unchanged on the next request.
     */
    private int totalPage;
    private  int currentResult;
    private  int totalResult;
    /**
     * Initially 15, then replaced by the server's showCount after each reply.
     */
    private int showCount = 15;
    /**
     * Starts at 1; a refresh resets it and each load-more adds one.
     */
    private int currentPage = 1;
    private int pageNumber = 15;
    /**
     * Rebuilt by selectData: style 3 goes to lineData, styles 1 and 2 to signData, and 4 and 5 to
     * otherData; other styles stay only in lists.
     */
    private ArrayList<NewFacilitiesModel.ListBean> lineData;
    private ArrayList<NewFacilitiesModel.ListBean> signData;
    private ArrayList<NewFacilitiesModel.ListBean> otherData;
    @Override
    protected View initView() {
        View view=View.inflate(mContext, R.layout.fragment_maintenance_yes,null);
        // Every view looked up here must exist in the layout, since the buttons get listeners
        // without a null check.
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        listView = (MyRefreshListView) view.findViewById(R.id.listView);
        swipeRefreshLayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) view.findViewById(R.id.rb_line);
        rb_else = (RadioButton) view.findViewById(R.id.rb_else);
        // All four buttons are handled by onClick below.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // These are created before initList so that the first reply's selectData has lists to
        // clear.
        signData = new ArrayList<>();
        otherData = new ArrayList<>();
        lineData = new ArrayList<>();
        // check() on the group does not fire the buttons' click listeners, so type stays 1 and the
        // adapter stays on lists.
        rg_task_publish.check(R.id.rb_all);
        initList();
        getListClick();
    }

    private void initList() {
        lists = new ArrayList<NewFacilitiesModel.ListBean>();
        adapter = new NewFacilitiesYesAdapter(mContext);
        // Later replaced by a subset list in onClick; the adapter holds whichever list was last
        // set.
        adapter.setListObj(lists);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color
                .theme_color, R.color.theme_color);
        // A swipe requests page 1 and replaces lists with it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromNetData(true);
            }
        });

        // Scrolling to the end appends the next page.
        listView.setCallback(new MyRefreshListView.LoadCallback() {
            @Override
            public void loadData() {
                getFromNetData(false);
            }
        });
    }

    /**
     * A refresh (isRefresh true) loads page 1 and replaces lists; otherwise it appends the next
     * page. Example: currentPage 4 becomes 5, and a failure or an empty page puts it back to 4.
     */
    private void getFromNetData(final boolean isRefresh) {
        if(isRefresh){
            currentPage = 1;
        }else{
            // Incremented up front and decremented again if the page is empty or the request
            // fails, so a later scroll retries that page.
            currentPage++;
        }
        // The Handler uses the calling thread's looper, so the reply is handled there alongside
        // the view updates.
        OkHttpNetFromUtil.defaultPost(mContext ,
                "http://server.example:8087/app/task/query.do",
                "8" ,3,isRefresh,currentPage,showCount,
                totalPage,currentResult,totalResult,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Zero means the reply JSON is in obj; anything else carries an error text
                        // for the toast.
                        if(msg.what == 0){
                            String json = (String) msg.obj;
                            // On a logged-out reply, the activity is finished and nothing else
                            // runs.
                            if(LoginUtil.isLogOut(getActivity(),json)){
                                getActivity().finish();
                                return;
                            }
                            // No data changes for an empty reply, only spinner or page-number
                            // cleanup.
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
                            // Saved for the next request's paging arguments.
                            NewFacilitiesYesFragment.this.totalPage = publish.getPage().getTotalPage();
                            NewFacilitiesYesFragment.this.currentResult = publish.getPage().getCurrentResult();
                            NewFacilitiesYesFragment.this.showCount = publish.getPage().getShowCount();
                            NewFacilitiesYesFragment.this.totalResult = publish.getPage().getTotalResult();
                            ArrayList<NewFacilitiesModel.ListBean> listObj = publish.getList();
                            // The previous records are cleared only after a reply, so the old list
                            // stays visible until new data replaces it.
                            if(isRefresh){
                                lists.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }else{
                                // End of data: the footer is set to its end state and the page
                                // number is rolled back.
                                if(listObj == null || listObj.size() == 0) {
                                        listView.loadEnd();
                                        currentPage--;
                                        return;
                                }
                            }
                            listView.hideFootView();
                            // A null list on refresh leaves lists empty after the clear.
                            if(listObj != null){
                                lists.addAll(listObj);
                            }
                            // Regroups all of lists, not just the new page, so the subsets keep
                            // the full list's order.
                            selectData(lists);
                            adapter.notifyDataSetChanged();
                        }else{
                            // The request failed: state is reset as for an empty reply, then the
                            // message is toasted.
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
     * Empties the three subsets, then walks list once and adds each record to at most one subset,
     * chosen by its style.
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
        // Called on each resume, so the list refreshes again after the detail screen closes.
        swipeRefreshLayout.aotuRefresh();
    }

    private void getListClick() {
        //点击查看详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Each type uses its own bundle key, and type is added too so the detail activity
                // knows which key holds the record.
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
                SystemUtils.jumpActivity(mContext, NewFacilitiesYesDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick (View view) {
        // type follows the constants in its field comment, so rb_pole sets 3 and rb_line sets 2
        // rather than following the button order.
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
