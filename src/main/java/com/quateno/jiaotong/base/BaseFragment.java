/*
 * Base for fragments. onCreateView stores the host activity as mContext, asks the subclass for its
 * view and then calls the optional setView hook. initData runs later from onActivityCreated, after
 * the host activity is created. A subclass that binds with ButterKnife stores the Unbinder here,
 * and onDestroyView unbinds it and clears it.
 */
package com.quateno.jiaotong.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Unbinder;

/**
 * Fragment 基类：子类在 initView 中创建视图，在 initData 中加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set before initView so subclasses can inflate layouts with it.
        mContext = getActivity();
        View view = initView();
        setView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when the subclass never bound any views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract View initView();

    protected void setView() {
    }

    protected void initData() {
    }

    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
