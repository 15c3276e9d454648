/*
 * Shows one list of collection tasks, loaded by a single POST to the task find endpoint with the
 * parameter "5" when the view is built. The Handler callback checks for a logged-out response,
 * parses the JSON with Gson into CaijiModel and hands its list to CollectionNotListAdapter.
 * Tapping a row sends that row's ListBean to CollectionNotDetailActivity, which is started from
 * the host activity with request code 1.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.CollectionNotDetailActivity;
import com.quateno.jiaotong.activity.home.adapter.CollectionNotListAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionNotFragment extends BaseFragment {
    private ListView listView;
    private CaijiModel caijiModel;
    private List<CaijiModel.ListBean> list;
    private CollectionNotListAdapter collectionNotListAdapter;
    /**
     * Set to the tapped row's position on each click.
     */
    private int pos ;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_unread, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // The result arrives in this Handler: what 0 carries the response body in obj, and any
        // other value carries a message shown as a toast. A body that LoginUtil reports as logged
        // out finishes the host activity instead.
        OkHttpNetFromUtil.defaultPost(mContext, "http://its.example:8087/app/task/find.do", "5", new Handler() {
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
                    // An empty body gives a null model and an empty list. An empty or null list
                    // leaves the ListView without an adapter, so nothing shows.
                    if (caijiModel != null) {
                        list = caijiModel.getList();
                    } else {
                        list = new ArrayList<>();
                    }
                    if (list != null && list.size() > 0) {
                        showData(list);
                    }
                } else {
                    showToast((String) msg.obj);
                }
            }
        });

        setLintener();
        return view;
    }

    private void setLintener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position ;
                Intent intent = new Intent(getActivity() ,CollectionNotDetailActivity.class);
                Bundle bundle=new Bundle();
                // Reads from caijiModel, the last parsed response, whose list is the same one the
                // adapter shows.
                bundle.putSerializable("ListBean",(Serializable) caijiModel.getList().get(position));
                intent.putExtras(bundle);
                // Started through the activity, so request code 1 comes back to the activity's
                // onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    private void showData(List<CaijiModel.ListBean> list) {

        collectionNotListAdapter = new CollectionNotListAdapter(getContext(), list);
        listView.setAdapter(collectionNotListAdapter);
        collectionNotListAdapter.notifyDataSetChanged();

    }
    /**
     * Returns null for an empty body instead of parsing it; a non-empty body that is not valid
     * JSON makes Gson throw JsonSyntaxException.
     */
    private CaijiModel getCaijiNetData(String data) {
        Gson gson = new Gson();
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        return gson.fromJson(data, CaijiModel.class);
    }

}
