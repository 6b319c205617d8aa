// Stand-in for SmartRefreshLayout 1.x (its obfuscated build), which can't be had here: pull to refresh on SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fy.j_2;
import fz.d_2;

public class SmartRefreshLayout extends SwipeRefreshLayout implements j_2 {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener: 下拉刷新时回调 */
    public void a(d_2 listener) {
        setOnRefreshListener(() -> listener.a(this));
    }

    /** setEnableLoadMore: 这里只有下拉刷新, 没有上拉加载 */
    public void c(boolean enable) {
    }

    /** finishRefresh */
    public void g() {
        setRefreshing(false);
    }
}
