/*
 * Loads one page of up to 15 notices from the server each time the fragment becomes visible, shows
 * them in a list, opens a detail screen on tap, and can delete every shown notice at once. `list`
 * holds the notices from the latest fetch and backs the adapter. `list1` holds the notices marked
 * for deletion and is filled only by the select-all toggle, whose state is kept in `isCheck`. The
 * delete button posts the ids in `list1`. On success it removes those notices from `list` and
 * clears `list1`. Any response that signals a logged-out session finishes the hosting activity.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.YesReadActivity;
import com.quateno.jiaotong.activity.home.adapter.UnreadAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.model.UnReadModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：已读界面
 */

public class ReadFragment extends BaseFragment {


    /**
     * Bound once in initView; initData and the network callbacks use them afterwards.
     */
    private ListView        listView;
    private LinearLayout    ll_all_check;
    private ImageView       iv_check;
    private TextView        tv_delete;

    /**
     * Replaced by each fetch response rather than appended to, so it only ever holds the most
     * recent page.
     */
    private List<UnReadModel.ListBean>      list = new ArrayList<>();
    /**
     * Selection for deletion; it is either empty or a full copy of `list`, because only the
     * select-all toggle fills it.
     */
    private List<UnReadModel.ListBean>      list1 = new ArrayList<>();
    private UnreadAdapter                   unreadAdapter;
    /**
     * True means select-all is off, so the next tap on the toggle selects everything.
     */
    private boolean                         isCheck = true;
    private List<Integer>                   removeList = new ArrayList<>();
    /**
     * Progress dialog created in getFromData and dismissed on every path of its response handler.
     */
    private MyProgressDialog            show;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_read, null);

        listView = (ListView) view.findViewById(R.id.listvView);
        ll_all_check = (LinearLayout) view.findViewById(R.id.ll_all_check);
        iv_check = (ImageView) view.findViewById(R.id.iv_check);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        return view;
    }

    /**
     * Refetches every time the fragment becomes visible to the user, so notices changed elsewhere
     * show up again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()){

            getFromData();
        }
    }


    @Override
    protected void initData() {
        super.initData();

        //  全选按钮
        getOnClick();

        // Starts with no selection, so the delete button does nothing until select-all is used.
        list1 = new ArrayList<>();

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the click sends no request.
                if (list1 != null && list1.size() > 0){

                    // Builds the JSON by hand; for selected ids 7 and 9 it produces {
                    // "notice":[{"notid":7},{"notid":9}] ,"appkey":"..."} with commas only between
                    // entries.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("{ ");
                    buffer.append("\"notice\":[");
                    for (int i = 0; i < list1.size(); i++){

                        buffer.append("{\"notid\":" + list1.get(i).getNotid() + "}");

                        if (i != list1.size()-1){
                            buffer.append(",");
                        }

                    }
                    buffer.append("] ,");

                    buffer.append("\"appkey\":\"");
                    buffer.append(LocationReadDataUtil.getAppkey(mContext) + "\"");
                    buffer.append("} ");

                    Log.d("data json" ,buffer.toString());

                    OkHttpNetFromUtil.post("http://transit-server.example:8087/app/notice/delete.do"
                            ,buffer.toString(), new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    // A what of 0 means a response body arrived; any other value
                                    // is treated as no connection to the server.
                                    if (msg.what == 0){
                                        String msgStr = msg.obj.toString();

                                        // The session check runs before parsing, so a logged-out
                                        // reply ends the activity instead of being read as a
                                        // status.
                                        if (LoginUtil.isLogOut(getActivity(),msgStr)){

                                            getActivity().finish();
                                            return;
                                        }

                                        Log.d("data msg" ,msgStr);

                                        Gson gson = new Gson();

                                        if (StringUtils.isEmpty(msgStr))
                                            return;

                                        Login login = gson.fromJson(msgStr,Login.class);

                                        // A null parse result becomes an empty Login so the status
                                        // switch below still runs.
                                        if (login == null)
                                            login = new Login();

                                        // Status codes without a case, like any code not listed
                                        // here, leave the list unchanged and show no message.
                                        switch (login.getStatus()) {
                                            case "000":  //  成功
                                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();

                                                // Removes each deleted notice from the displayed
                                                // list by matching notid, then clears the selection
                                                // and refreshes the adapter, which still points at
                                                // `list`.
                                                for (int i = 0; i < list1.size(); i++){

                                                    for (int j = 0; j < list.size(); j++){

                                                        if (list1.get(i).getNotid() == list.get(j).getNotid()){

                                                            list.remove(j);
                                                        }

                                                    }

                                                }
                                                list1.clear();
                                                unreadAdapter.notifyDataSetChanged();

                                                break;
                                            case "009": // 失败
                                                Toast.makeText(mContext,"网络失败",Toast.LENGTH_SHORT).show();

                                                break;
                                            case "003":
                                                Toast.makeText(mContext,"请重新登录",Toast.LENGTH_SHORT).show();

                                                break;
                                            case "001":
                                                Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();

                                                break;
                                            case "005":
                                                Toast.makeText(mContext,"没有权限",Toast.LENGTH_SHORT).show();

                                                break;
                                        }

                                    }else {

                                        Toast.makeText(mContext,"未链接服务器",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });


        // Copies the tapped notice's fields into the Bundle keys the detail activity reads;
        // currtime is formatted as epoch milliseconds. Any exception, such as a position outside a
        // list that was replaced by a newer fetch, is swallowed and no screen opens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                try {
                    int notid = list.get(position).getNotid();
                    String title = list.get(position).getTitle();
                    long currtime = list.get(position).getCurrtime();
                    String userName = list.get(position).getUserName();
                    String content = list.get(position).getContent();

                    Bundle bundle = new Bundle();
                    bundle.putInt("notid",notid);
                    bundle.putString("title",title);
                    bundle.putString("currtime",new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(currtime));
                    bundle.putString("userName",userName);
                    bundle.putString("content",content);
                    SystemUtils.jumpActivity(mContext,YesReadActivity.class,bundle);
                }catch (Exception e){

                }
            }
        });

    }

    /**
     * Wires the select-all toggle; when `list` is null or empty the tap has no effect and the icon
     * does not change.
     */
    private void getOnClick() {

        ll_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list != null && list.size() > 0){

                    // Selecting copies every notice into `list1`, swaps the icon and rebinds a
                    // fresh adapter over `list`.
                    if (isCheck){
                        isCheck = false;
                        iv_check.setImageResource(R.mipmap.ic_check_select);

                        //  全选
                        list1.clear();

                        for (int i = 0; i < list.size(); i++){
                            list1.add(list.get(i));
                        }

                        unreadAdapter = new UnreadAdapter(mContext,list);
                        listView.setAdapter(unreadAdapter);
                        unreadAdapter.notifyDataSetChanged();

                    }else {
                        // Deselecting clears `list1` and rebinds the adapter, so a later delete
                        // sends nothing.
                        isCheck = true;

                        iv_check.setImageResource(R.mipmap.ic_check_unselect);

                        list1.clear();

                        unreadAdapter = new UnreadAdapter(mContext,list);
                        listView.setAdapter(unreadAdapter);

                    }

                }
            }
        });

    }

    /**
     * Sends {"appkey":...,"status":"2","page":{"currentPage":"1","showCount":"15"}}; there is no
     * paging, so only the first 15 results are ever loaded.
     */
    private void getFromData() {

        JSONObject json = new JSONObject();
        try {

            json.put("appkey", LocationReadDataUtil.getAppkey(mContext));       //  key
            json.put("status","2");

            JSONObject page_json = new JSONObject();
            page_json.put("currentPage","1");
            page_json.put("showCount","15");
           
            json.put("page",page_json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown before the post so the user waits for the reply.
        show = MyProgressDialog.show(mContext, "加载中。。。");
        final String s = json.toString();
        Log.d("data json" ,s);

        OkHttpNetFromUtil.post("http://transit-server.example:8087/app/notice/details.do", s, new Handler(){

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0){

                    final String msgString = (String) msg.obj;

                    if (LoginUtil.isLogOut(getActivity(),msgString)){

                        show.dismiss();
                        getActivity().finish();

                        return;
                    }

                    //  得到模型
                    UnReadModel unReadModel = getGsonData(msgString);
                    
                    // A null model leaves `list` as it was. A model whose list is null sets `list`
                    // to null, keeps the old adapter and makes the select-all tap a no-op.
                    if (unReadModel != null)
                        list = unReadModel.getList();

                    if (list != null){

                        unreadAdapter = new UnreadAdapter(mContext,list);
                        listView.setAdapter(unreadAdapter);
                    }

                }else {
                    showToast((String) msg.obj);
                }

                show.dismiss();

            }
        });

    }

    /**
     * Returns null for an empty body, otherwise the Gson parse of it.
     */
    private UnReadModel getGsonData(String json) {

        UnReadModel unReadModel = null;

        if (StringUtils.isEmpty(json)) {

            return null;
        }

        Gson gson = new Gson();
        unReadModel = gson.fromJson(json,UnReadModel.class);
        return unReadModel;
    }

}
