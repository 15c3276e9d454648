package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.LineCollectionActivity;
import com.quateno.jiaotong.activity.home.OtherCollectionDetailActivity;
import com.quateno.jiaotong.activity.home.SignCollectionActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionYestListAdapter;
import com.quateno.jiaotong.activity.home.adapter.LineFinishAdapter;
import com.quateno.jiaotong.activity.home.adapter.OtherFinishAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.base.MyListView;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.model.LineFinsihModel;
import com.quateno.jiaotong.model.OtherFinishModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three lists of finished records — poles, lines and other items — each filled by its own
 * POST request started in initData. Four radio buttons choose which lists are visible. Each
 * response handler parses the JSON with Gson into a field (list, line or other), then builds a new
 * adapter for the matching list view. The radio handlers rebuild adapters from those fields, so
 * switching tabs sends no new request. A progress dialog opened for the pole request is dismissed
 * in showData or on the error and logout paths. Item taps pass the tapped record to an activity
 * for that record type.
 */
public class CollectionYesFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pole list, filled from list. line_list_view shows line and cover_list_view shows other.
     */
    private MyListView listView;
    private List<CaijiYesModel.ListBean> list;
    private CollectionYestListAdapter collectionYestListAdapter;
    /**
     * Progress dialog created in getFromNetData; showData dismisses it on both of its branches.
     */
    private MyProgressDialog show;
    private MyListView line_list_view;
    private MyListView cover_list_view;
    /**
     * Null until the line response arrives; the item listener reads it at tap time.
     */
    private List<LineFinsihModel.LineBean> line;
    /**
     * Null until the other response arrives; it stays unchanged when that response parses to null.
     */
    private List<OtherFinishModel.OtherBean> other;
    private LineFinishAdapter lineFinishAdapter;
    private OtherFinishAdapter otherFinishAdapter;
    private RadioGroup rg_task_publish;
    private RadioButton rb_all;
    private RadioButton rb_pole;
    private RadioButton rb_line;
    private RadioButton rb_else;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.collection_yes_fragment, null);
        listView = (MyListView) view.findViewById(R.id.listView);
        line_list_view = (MyListView) view.findViewById(R.id.line_list_view);
        cover_list_view = (MyListView) view.findViewById(R.id.cover_list_view);
        rg_task_publish = (RadioGroup) view.findViewById(R.id.rg_task_publish);
        //设置radiogroup 监听事件
        rb_all = (RadioButton) view.findViewById(R.id.rb_all);
        rb_pole = (RadioButton) view.findViewById(R.id.rb_pole);
        rb_line = (RadioButton) view.findViewById(R.id.rb_line);
        rb_else = (RadioButton) view.findViewById(R.id.rb_else);
        // Click listeners run on every tap, including a tap on the button that is already checked,
        // so each tap rebuilds the shown lists.
        rb_all.setOnClickListener(this);
        rb_pole.setOnClickListener(this);
        rb_line.setOnClickListener(this);
        rb_else.setOnClickListener(this);
        return view;
    }

    //数据改变
    private void getChanger() {
        if (collectionYestListAdapter != null) {
            collectionYestListAdapter.notifyDataSetChanged();
        }
        if(lineFinishAdapter!=null){
            lineFinishAdapter.notifyDataSetChanged();
        }
        if(otherFinishAdapter!=null){
            otherFinishAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows all three lists and rebuilds each adapter from the cached fields.
            case R.id.rb_all:
                line_list_view.setVisibility(View.VISIBLE);
                cover_list_view.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                getChanger();
                showData();
                getLineFinishData(line);
                getOtherData();
                break;
            case R.id.rb_pole:
                line_list_view.setVisibility(View.GONE);
                cover_list_view.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                getChanger();
                showData();
                break;
            case R.id.rb_line:
                listView.setVisibility(View.GONE);
                cover_list_view.setVisibility(View.GONE);
                line_list_view.setVisibility(View.VISIBLE);
                getChanger();
                getLineFinishData(line);
                break;
            case R.id.rb_else:
                listView.setVisibility(View.GONE);
                line_list_view.setVisibility(View.GONE);
                cover_list_view.setVisibility(View.VISIBLE);
                getChanger();
                getOtherData();
                break;
        }
    }



    @Override
    protected void initData() {
        super.initData();
        // check() does not fire the click listeners, so this only marks the button; the lists keep
        // the visibility set by the layout.
        rg_task_publish.check(R.id.rb_all);
        // The three requests run at the same time. They may finish in any order, and each fills
        // only its own list.
        getFromNetData();
        getLineListView();
        getOtherListView();

        // Listeners are set once; they read the fields when tapped, so they see the latest data.
        getListClick();
    }

    private void getListClick() {

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               CaijiYesModel.ListBean listBean = list.get(position);
               Bundle bundle = new Bundle();
               bundle.putSerializable("ListBean",listBean);
               SystemUtils.jumpActivity(mContext, SignCollectionActivity.class,bundle);
           }
       });

        cover_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OtherFinishModel.OtherBean otherBean = other.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OtherBean",otherBean);
                SystemUtils.jumpActivity(mContext, OtherCollectionDetailActivity.class,bundle);
            }
        });
        line_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineFinsihModel.LineBean lineBean = line.get(position);
                Bundle bundle =new Bundle();
                bundle.putSerializable("LineBean",lineBean);
                SystemUtils.jumpActivity(mContext, LineCollectionActivity.class,bundle);
            }
        });
    }


    //获取网络的其他的数据
    private void getOtherListView() {
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/other/query.do",
                "3",new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;

                    boolean logOut = LoginUtil.isLogOut(getActivity(), data);//判断token是否过期
                    if(logOut){
                        getActivity().finish();return;}

                    Log.d("data", data);
                    OtherFinishModel otherFinishModel = getOtherGsonData(data);
                    // An empty body gives null here, so the previous data and rows are kept.
                    if(otherFinishModel==null) return;

                    // Replaces the cached list, then rebuilds that list view from it.
                    other = otherFinishModel.getOther();
                    getOtherData();
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * Builds an adapter only for a non-empty list; a null or empty list leaves the previous
     * adapter and rows on screen.
     */
    private void getOtherData() {
        if(other!=null&&other.size()>0){
            otherFinishAdapter = new OtherFinishAdapter(mContext,other);
            cover_list_view.setAdapter(otherFinishAdapter);
        }
    }

    /**
     * Returns null for an empty body so the caller can skip the update.
     */
    private OtherFinishModel getOtherGsonData(String data) {
        Gson gson = new Gson();
        if(StringUtils.isEmpty(data)) return null;
        OtherFinishModel lineFinsihModel = gson.fromJson(data, OtherFinishModel.class);
        return lineFinsihModel;
    }


    //获取网络的线路数据
    private void getLineListView() {
        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/line/query.do",
                "3",new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    boolean logOut = LoginUtil.isLogOut(getActivity(), data);//判断token是否过期
                    if(logOut){
                        getActivity().finish();
                        return;
                    }
                    Log.d("data", data);
                    LineFinsihModel lineFinsihModel = getLineGsonData(data);
                    // Falling back to an empty model gives a line list that getLineFinishData
                    // ignores unless it is non-empty.
                    if (lineFinsihModel==null) lineFinsihModel = new LineFinsihModel();
                    line = lineFinsihModel.getLine();
                    getLineFinishData(line);
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * The parameter shadows the field; the radio handlers pass the field in. Null or empty input
     * changes nothing.
     */
    private void getLineFinishData(List<LineFinsihModel.LineBean> line) {
        if (line != null && line.size() > 0) {
            lineFinishAdapter = new LineFinishAdapter(mContext,line);
            lineFinishAdapter.notifyDataSetChanged();
            line_list_view.setAdapter(lineFinishAdapter);
        }
    }

    /**
     * If fromJson throws, the assignment is skipped and the default empty model is returned. If it
     * returns null, that null is passed on to the caller.
     */
    private LineFinsihModel getLineGsonData(String data) {
        Gson gson = new Gson();
        LineFinsihModel lineFinsihModel = new LineFinsihModel();
        try {
            lineFinsihModel = gson.fromJson(data, LineFinsihModel.class);
        }catch (Exception e){e.printStackTrace();}
        return lineFinsihModel;
    }

    private void getFromNetData() {
        // The dialog opens before the pole request; it closes in showData, or in the error and
        // logout branches.
        show = MyProgressDialog.show(mContext, "加载中。。。");

        OkHttpNetFromUtil.defaultPost(mContext, "http://api.example:8087/app/pole/query.do",
                "3", new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    boolean logOut = LoginUtil.isLogOut(getActivity(), data);//判断token是否过期
                    if(logOut){
                        show.dismiss();
                        getActivity().finish();
                        return;
                    }
                    Log.d("data", data);
                    CaijiYesModel caijiNetData = getCaijiNetData(data);
                    // A null model becomes an empty list, so showData only dismisses the dialog.
                    if (caijiNetData == null) list = new ArrayList<>();
                    else list = caijiNetData.getList();
                    showData();
                } else {
                    show.dismiss();
                    showToast((String) msg.obj);
                }
            }
        });
    }

    //设置显示数据
    private void showData() {
        // An empty list keeps the previous adapter; the dialog is dismissed whichever branch runs.
        if (list != null && list.size() > 0) {
            collectionYestListAdapter = new CollectionYestListAdapter(getContext(),list);
            listView.setAdapter(collectionYestListAdapter);
            show.dismiss();
        } else {
            show.dismiss();
        }
    }

    //得到解析后的数据
    private CaijiYesModel getCaijiNetData(String data) {
        // An empty body gives null, which the caller turns into an empty list.
        if(StringUtils.isEmpty(data)) return null;
        Gson gson = new Gson();
        CaijiYesModel caijiYesModel = gson.fromJson(data, CaijiYesModel.class);
        return caijiYesModel;

    }

}
