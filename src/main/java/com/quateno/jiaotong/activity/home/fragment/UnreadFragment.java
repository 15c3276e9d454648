package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.YesReadActivity;
import com.quateno.jiaotong.activity.home.adapter.UnreadAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.UnReadModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadFragment extends BaseFragment {

    private ListView listView;
    private List<UnReadModel.ListBean> list;
    private String appkey;
    private MyProgressDialog show;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_unread, null);
        listView = view.findViewById(R.id.listView);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        appkey = (String) SPUtils.get(mContext, "appkey", "");
        //网络请求回调
        getFromData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int notid = list.get(position).getNotid();
                String title = list.get(position).getTitle();
                long currtime = list.get(position).getCurrtime();
                String userName = list.get(position).getUserName();
                String content = list.get(position).getContent();
                Bundle bundle = new Bundle();
                bundle.putInt("notid",notid);
                bundle.putString("title",title);
                bundle.putString("currtime",new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Long.valueOf(currtime)));
                bundle.putString("userName",userName);
                bundle.putString("content",content);
                SystemUtils.jumpActivity(mContext,YesReadActivity.class,bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getFromData();
    }

    private void getFromData() {
        //网络请求
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", appkey);
            jsonObject.put("status", "1");
            JSONObject pageObject = new JSONObject();
            pageObject.put("currentPage", "1");
            pageObject.put("showCount", "15");
            jsonObject.put("page", pageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://app-server.example:8087/app/notice/details.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    if(LoginUtil.isLogOut(getActivity(),data)){
                        getActivity().finish();
                        return;
                    }
                    Log.d("data", data);
                    if (StringUtils.isEmpty(data)) {
                        return;
                    }
                    UnReadModel unReadModel = getGsonData(data);
                    if(unReadModel==null){
                        UnreadAdapter unreadAdapter = new UnreadAdapter(mContext,new ArrayList<UnReadModel.ListBean>());
                        listView.setAdapter(unreadAdapter);
                        return;
                    }
                    list = unReadModel.getList();
                    if (list != null) {
                        UnreadAdapter unreadAdapter = new UnreadAdapter(mContext, list);
                        listView.setAdapter(unreadAdapter);
                    }else{
                        UnreadAdapter unreadAdapter = new UnreadAdapter(mContext,new ArrayList<UnReadModel.ListBean>());
                        listView.setAdapter(unreadAdapter);
                    }

                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    private UnReadModel getGsonData(String data) {
        Gson gson = new Gson();
        UnReadModel read = gson.fromJson(data, UnReadModel.class);
        return read;
    }
}
