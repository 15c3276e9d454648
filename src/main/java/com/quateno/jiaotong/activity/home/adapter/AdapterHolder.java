/*
 * Wraps one inflated row view and caches its child lookups by view id, so binding a recycled row
 * again skips findViewById. Every typed getter and setter goes through getView, which checks the
 * map first, falls back to searching parentView, stores each hit, and throws when the id is
 * absent. The generic return is an unchecked cast, so an id that points at the wrong widget type
 * fails with ClassCastException where the caller assigns the result.
 */
package com.quateno.jiaotong.activity.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 优化BaseAdapter的convertView getView()方法
 */
public class AdapterHolder {
    private View parentView;
    /**
     * Filled lazily by getView; nothing here removes entries, so a cached child stays in use for
     * as long as this holder does.
     */
    private Map<Integer, View> viewMap = new HashMap<>();

    public AdapterHolder(View parentView) {
        this.parentView = parentView;
    }

    public void setText(int viewId, String content) {
        getTextView(viewId).setText(content);
    }
    /**
     * Attaches baseAdapter to the GridView found by viewId and returns nothing.
     */
    public void getGridView(int viewId, SimpleBaseAdapter baseAdapter){
        getGridViewObject(viewId).setAdapter(baseAdapter);
    }

    public GridView getGridViewObject(int viewId) {
        return getView(viewId);
    }

    /**
     * VISIBLE here and GONE in getLayoutGone; GONE also frees the layout space, unlike INVISIBLE.
     */
    public void getLayoutVisible(int viewId ){
        getLinearLayout(viewId).setVisibility(View.VISIBLE);
    }
    public LinearLayout getLinearLayout(int viewId){
        return getView(viewId);
    }
    public void getLayoutGone(int viewId ){
        getLinearLayout(viewId).setVisibility(View.GONE);
    }


    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        getImageView(viewId).setImageDrawable(drawable);
    }

    public void setBackgroundResource(int viewId, int resourceId) {
        getView(viewId).setBackgroundResource(resourceId);
    }

    public void setImageResource(int viewId, int resourceId) {
        getImageView(viewId).setImageResource(resourceId);
    }

    /**
     * The id must name a ProgressBar, because the unchecked cast inside getView is checked only on
     * this assignment.
     */
    public void setProgressProgress(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(progress);
    }

    public void setProgressMax(int viewId, int max) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setMax(max);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setViewClick(int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setClickable(true);
        view.setOnClickListener(onClickListener);
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Lookup order is cache first, then parentView.findViewById, so each id is searched in the
     * tree at most once per holder.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewMap.get(viewId);
        if (view == null) {
            view = parentView.findViewById(viewId);
            if (view == null) {
                // Fails at once with the id in the message instead of returning null.
                throw new NullPointerException("can not find id:" + viewId);
            } else {
                viewMap.put(viewId, view);
                return (T) view;
            }
        } else {
            return (T) view;
        }
    }

}
