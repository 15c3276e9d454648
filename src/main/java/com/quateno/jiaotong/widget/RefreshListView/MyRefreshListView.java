/*
 * Extends a ListView with a footer row that asks for more data. When scrolling comes to rest with
 * the footer's position in view, the footer is shown and the registered LoadCallback is called.
 * The owner then loads the next page and calls hideFootView to reset the footer, or loadEnd to
 * switch it to its end-of-data layout.
 */
package com.quateno.jiaotong.widget.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quateno.jiaotong.R;

public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private LoadCallback callback;
    private View footView;
    private boolean isEnd = false;
    private LinearLayout loadingView, loadEndView;
    private Context context;

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initUI();

    }

    private void initUI() {
        footView = LayoutInflater.from(context).inflate(R.layout.foot_view, null);
        footView.setVisibility(View.GONE);
        // The footer is an adapter row even while GONE, so getCount() - 1 is the footer's own
        // position. It cannot be tapped: the lists' click handlers index their data by position.
        this.addFooterView(footView, null, false);
        this.setFooterDividersEnabled(false);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs when scrolling comes to rest. setCallback must have been called before the list can
        // stop at the bottom. loadEnd only changes what the footer shows, so every idle stop on
        // the footer calls loadData again.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (getLastVisiblePosition() == getCount() - 1) {
                footView.setVisibility(View.VISIBLE);
                callback.loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Hides the footer and restores its loading layout, so the next reveal shows loading again
     * even after loadEnd.
     */
    public void hideFootView() {
        footView.setVisibility(View.GONE);
        footView.findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
        footView.findViewById(R.id.layout_loadEnd).setVisibility(View.INVISIBLE);

    }

    public void loadEnd() {

        footView.findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
        footView.findViewById(R.id.layout_loadEnd).setVisibility(View.VISIBLE);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public interface LoadCallback {
        public void loadData();
    }
}
