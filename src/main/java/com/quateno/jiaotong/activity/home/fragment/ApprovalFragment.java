/*
 * Lists tasks the owner has approved. initData posts a query through
 * OkHttpNetFromUtil.defaultPost, and the Handler gets the reply. A message with what 0 carries the
 * JSON body, and any other value carries error text that is shown as a toast. A logout reply
 * closes the activity and an empty body changes nothing. Otherwise the list is replaced and a new
 * UnCheckAdapter in mode 6 is set.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.UnCheckAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.FinishModel;
import com.quateno.jiaotong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description    已审批
 */
public class ApprovalFragment extends BaseFragment {

    private ListView listView;
    /**
     * The same list is reused across loads: it is cleared and refilled so the adapter sees only
     * the latest result.
     */
    private final List<FinishModel.ListBean> list = new ArrayList<>();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_un_finish_task, null);
        listView = (ListView) view.findViewById(R.id.listView);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // status 5：业主已审批通过的任务
        OkHttpNetFromUtil.defaultPost(mContext, "http://its-server.example:8087/app/task/query.do", "5", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    String string = (String) msg.obj;
                    if (LoginUtil.isLogOut(getActivity(), string)) {
                        getActivity().finish();
                        return;
                    }
                    // An empty body leaves the list already shown in place.
                    if (StringUtils.isEmpty(string)) {
                        return;
                    }
                    FinishModel finishModel = new Gson().fromJson(string, FinishModel.class);
                    list.clear();
                    // A null model or a null list leaves the list empty, so an empty adapter is
                    // still set.
                    if (finishModel != null && finishModel.getList() != null) {
                        list.addAll(finishModel.getList());
                    }
                    // A new adapter is created for each reply instead of notifying the old one.
                    listView.setAdapter(new UnCheckAdapter(mContext, list, 6));
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }
}
