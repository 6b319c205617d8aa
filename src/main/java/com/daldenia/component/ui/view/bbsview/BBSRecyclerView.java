/*
 * A SwipeRefreshLayout holding a vertical RecyclerView that asks its RequestListener for the first
 * page on pull-down and for the next page when a downward scroll reaches the bottom. Configure it
 * with the chained setters, then call build, which attaches the adapter and the refresh and scroll
 * listeners. The requester answers through getBbsExecuteListener: a page via
 * executeOnLoadDataSuccess, then executeOnLoadFinish. The loading and refreshRequest fields are
 * shared between request and that listener, and they carry one request at a time from send to
 * finish.
 */
package com.daldenia.component.ui.view.bbsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;

import java.util.List;

/**
 * 下拉刷新、滑到底加载更多的列表. 请求交给 RequestListener, 结果通过 getBbsExecuteListener() 交回
 */
public class BBSRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private KWRecyclerLoadMoreAdapter adapter;
    private boolean loadMoreEnabled;
    private boolean autoRequest;
    private RequestListener requestListener;
    /**
     * True from the moment a request is sent until executeOnLoadFinish; while it is set, every
     * refresh or load-more trigger is dropped.
     */
    private boolean loading;
    /**
     * Kind of the request in flight, read when its data arrives to decide between replacing and
     * appending.
     */
    private boolean refreshRequest;

    public BBSRecyclerView(Context context) {
        this(context, null);
    }

    public BBSRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list fills the layout and is its only child, so the pull-down gesture applies to it.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BBSRecyclerView setBbsAdapter(KWRecyclerLoadMoreAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BBSRecyclerView setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public BBSRecyclerView setRefreshEnabled(boolean enabled) {
        // Only the pull-down gesture is switched off; load-more on scroll still works.
        setEnabled(enabled);
        return this;
    }

    /** build 后马上请求第一页 */
    public BBSRecyclerView setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    public BBSRecyclerView setRequestListener(RequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    public void build() {
        recyclerView.setAdapter(adapter);
        setOnRefreshListener(() -> request(true));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the bottom is reached. This fires on each such scroll event, and the loading
                // flag absorbs the repeats.
                if (loadMoreEnabled && dy > 0 && !view.canScrollVertically(1)) {
                    request(false);
                }
            }
        });
        if (autoRequest) {
            // A refresh started from code shows no spinner by itself, so it is turned on before
            // the first request.
            setRefreshing(true);
            request(true);
        }
    }

    /** 同一时间只发一个请求, 结束时 executeOnLoadFinish 收起刷新 */
    private void request(boolean isRefresh) {
        // A pull made while a request runs is ignored, and its spinner stays until
        // executeOnLoadFinish hides it.
        if (loading) {
            return;
        }
        if (requestListener == null) {
            // Without a listener, nothing will call executeOnLoadFinish, so the spinner shown by
            // the pull or by auto-request is cleared here.
            setRefreshing(false);
            return;
        }
        // Both fields are set before sendRequest, so a listener that answers synchronously sees
        // the right refresh kind and its finish call is not overwritten.
        loading = true;
        refreshRequest = isRefresh;
        requestListener.sendRequest(isRefresh);
    }

    public BbsExecuteListener getBbsExecuteListener() {
        return executeListener;
    }

    private final BbsExecuteListener executeListener = new BbsExecuteListener() {
        @Override
        public void executeOnLoadDataSuccess(List list) {
            // null 表示加载失败, 保留原数据
            if (list == null || adapter == null) {
                return;
            }
            // A refresh replaces the list and load-more appends to it: with 20 items and a page of
            // 10, load-more gives 30 and a refresh gives 10.
            if (refreshRequest) {
                adapter.getData().clear();
            }
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void executeOnLoadFinish() {
            // This must be called after every sendRequest, including failures; otherwise loading
            // stays true and all later requests are dropped.
            loading = false;
            setRefreshing(false);
            if (requestListener != null) {
                requestListener.onRequestFinish();
            }
        }
    };

    public interface RequestListener {

        void onRequestFinish();

        /**
         * isRefresh is true for the first page (pull-down or auto-request) and false for the next
         * page.
         */
        void sendRequest(boolean isRefresh);
    }

    /** 请求方交回结果 */
    public interface BbsExecuteListener {

        void executeOnLoadDataSuccess(List list);

        void executeOnLoadFinish();
    }
}
