// Stand-in for SmartRefreshLayout 1.x, which can't be had here: pull to refresh on SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 下拉刷新时回调 (SwipeRefreshLayout has its own OnRefreshListener, hence the full name) */
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    /** 这里只有下拉刷新, 没有上拉加载 */
    public void setEnableLoadMore(boolean enable) {
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
