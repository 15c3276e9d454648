/*
 * A SwipeRefreshLayout that remembers its refresh listener, so code can start a refresh as if the
 * user had pulled.
 */
package com.quateno.jiaotong.widget.RefreshListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可自动刷新的 SwipeRefreshLayout：aotuRefresh 显示刷新圈并触发刷新监听（列表的首次加载）
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener listener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept because setting setRefreshing(true) from code does not call the listener.
        this.listener = listener;
    }

    /**
     * 在布局完成后显示刷新圈，再调用刷新监听
     */
    public void aotuRefresh() {
        // Posting defers the work until after the pending layout pass, because a spinner turned on
        // before the first layout may not show.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                // Without a listener, only the spinner appears.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
