/*
 * Inflates the task list layout and keeps its ListView; no adapter is set and no data is loaded
 * here.
 */
package com.quateno.jiaotong.activity.me.fragment;

import android.view.View;
import android.widget.ListView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseFragment;

//我的任务/未完成
public class FinishFragment extends BaseFragment{

    private ListView listView;

    @Override
    protected View initView() {
        View fragmentView = View.inflate(mContext, R.layout.fragment_un_finish_task, null);
        listView = (ListView) fragmentView.findViewById(R.id.listView);
        return fragmentView;
    }
}
