/*
 * Shows a paged list of patrol records with pull-to-refresh and load-more. Every onResume starts
 * an automatic refresh. A refresh goes through getCheckList(true) to queryTrue, which fetches page
 * 1 and replaces the list. Scrolling to the end goes through getCheckList(false) to queryFalse,
 * which requests the next page and appends it. currentPage is shared by both paths, and each
 * failed load decrements it again. Tapping a row opens InspectionSupervisionDetailActivity with
 * that record.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.PatrolQueryAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查监督
 */
public class InspectionSupervisionActivity extends BaseActivity {
  private MyRefreshListView listView;
  private Context mContext;
  private ArrayList<XunchaModel.ListBean> lists;
  private AutoSwipeRefreshLayout swipeRefreshLayout;
  private PatrolQueryAdapter checkAdapter;
  /**
   * Holds the last page-1 response. queryFalse reads its paging data, because appended pages are
   * not stored here.
   */
  private XunchaModel xunchaModel;
  /**
   * Starts at 1. It is reset on refresh and incremented before each load-more.
   */
  private int currentPage = 1;//当前页，默认第一页
  private int pageNumber = 15;//每页条数

  @Override
  protected int setContentViewId() {
    return R.layout.fragment_check_yes;
  }

  @Override
  protected void initViews() {
    ActionBar.setTitle("巡查监督");
    setBackAction();

    listView = (MyRefreshListView) findViewById(R.id.listView);
    swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    mContext = this;
    
    initList();
    
    setLintener();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every return to this screen, including coming back from a detail screen, reloads from page
    // 1.
    swipeRefreshLayout.aotuRefresh();
  }

  private void setLintener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XunchaModel.ListBean listBean = lists.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ListBean", listBean);
        SystemUtils.jumpActivity(mContext, InspectionSupervisionDetailActivity.class, bundle);
      }
    });
  }

  private void initList() {
    lists = new ArrayList<>();
    checkAdapter = new PatrolQueryAdapter(mContext);
    // The adapter holds the same list instance. The handlers therefore change lists in place and
    // call notifyDataSetChanged instead of handing over a new list.
    checkAdapter.setListObj(lists);
    listView.setAdapter(checkAdapter);

    swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
        R.color.theme_color, R.color.theme_color);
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
   * For example, with currentPage at 3, a load-more requests page 4, while a refresh requests page
   * 1 again.
   */
  private void getCheckList(boolean isFresh) {
    if (isFresh) {
      currentPage = 1;
      queryTrue();
    } else {
      currentPage++;
      queryFalse();
    }
  }

  private void queryTrue() {

    // The Handler receives what 0 with the JSON string in obj on success. Any other what carries
    // an error message in obj.
    OkHttpNetFromUtil.defaultPost(mContext, "http://poleserver.example:8087/app/patrol/query.do", "1", currentPage, pageNumber, new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 0:
            String json = (String) msg.obj;
            if (LoginUtil.isLogOut(mContext, json)) {
              finish();
              return;
            }
            // An empty body stops the spinner but keeps the rows already shown.
            if (StringUtils.isEmpty(json)) {
              swipeRefreshLayout.setRefreshing(false);
              return;
            }
            Gson gson = new Gson();
            xunchaModel = gson.fromJson(json, XunchaModel.class);
            if (xunchaModel == null) {
              xunchaModel = new XunchaModel();
            }
            List<XunchaModel.ListBean> list = xunchaModel.getList();
            // Clearing before adding makes a refresh replace the rows rather than append to them.
            lists.clear();
            swipeRefreshLayout.setRefreshing(false);
            if (list != null) {
              lists.addAll(list);
            }
            checkAdapter.notifyDataSetChanged();
            break;
          default:
            swipeRefreshLayout.setRefreshing(false);
            String error = (String) msg.obj;
            showToast(error);
            break;
        }
      }
    });
  }

  private void queryFalse() {
    // Without paging data from a refresh, the page increment is undone and the footer is hidden,
    // so no request is sent.
    if (xunchaModel == null || xunchaModel.getPage() == null) {
      currentPage--;
      listView.hideFootView();
      return;
    }
    int totalPage = xunchaModel.getPage().getTotalPage();
    int currentResult = xunchaModel.getPage().getCurrentResult();
    int showCount = xunchaModel.getPage().getShowCount();
    int totalResult = xunchaModel.getPage().getTotalResult();

    // The page size sent is the server's showCount from the last refresh, together with its
    // totals.
    OkHttpNetFromUtil.defaultPost(mContext, "http://poleserver.example:8087/app/patrol/query.do", "1", currentPage, showCount, totalPage, currentResult, totalResult, new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 0:
            String json = (String) msg.obj;
            if (LoginUtil.isLogOut(mContext, json)) {
              finish();
              return;
            }
            if (StringUtils.isEmpty(json)) {
              return;
            }
            Gson gson = new Gson();
            XunchaModel jsonModel = gson.fromJson(json, XunchaModel.class);
            if (jsonModel == null) {
              jsonModel = new XunchaModel();
            }
            List<XunchaModel.ListBean> list = jsonModel.getList();
            // For example, with totalPage 3 and currentPage 4, the list shows its end state and
            // currentPage drops back to 3. Otherwise the rows are appended.
            if (currentPage > jsonModel.getPage().getTotalPage()) {
              listView.loadEnd();
              currentPage--;
            } else {
              lists.addAll(list);
              listView.hideFootView();
              checkAdapter.notifyDataSetChanged();
            }
            break;
          default:
            // Undoing the increment lets the next load-more ask for the same page again.
            currentPage--;
            String error = (String) msg.obj;
            showToast(error);
            break;
        }
      }
    });
  }
}
