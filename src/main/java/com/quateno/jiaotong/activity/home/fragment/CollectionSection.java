/*
 * Inflates the fragment_collection_section layout and returns it as the fragment's view, without
 * binding views, listeners or loading data.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.view.View;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseFragment;

//采集段
public class CollectionSection extends BaseFragment {
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_collection_section, null);

        return view;
    }
}
