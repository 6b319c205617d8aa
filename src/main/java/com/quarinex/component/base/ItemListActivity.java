/*
 * A deprecated activity base that shows a paged list with a loading view, an empty placeholder and
 * a network-error placeholder. onCreate runs init, which builds the adapter, loader and callback,
 * then initViews, which attaches the adapter, and then the first load, which uses the callback, so
 * this order must hold. Every page comes back through one LoadCallback, which stores page and
 * total, clears the adapter on the starting page, appends the items, picks the placeholder and
 * ends the refresh. Scrolling to the bottom requests page + 1 while hasMore is true. onDestroy
 * sets released, which turns any late callback into a no-op.
 */
package com.quarinex.component.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.R;
import com.quarinex.component.function.net.KidException;

import util.UrlParamParser;

import java.util.List;

@Deprecated
public abstract class ItemListActivity<T> extends KidBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ItemAdapter.OnItemClickListener,
        ItemAdapter.OnItemLongClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ItemAdapter<T> adapter;
    private DataLoader<T> loader;
    private LoadCallback<T> loadCallback;
    /**
     * The fixed page size passed to every loader call.
     */
    private final int pageSize = 20;
    /**
     * page and total hold the values from the last successful load. hasMore compares them
     * directly, so total is read as a page number. Example: page 2 with total 5 keeps loading,
     * while page 5 with total 5 stops.
     */
    protected int page;
    protected int total;
    private boolean released;
    private RecyclerView.AdapterDataObserver dataObserver;

    private View emptyLayout;
    private View netErrorLayout;
    private FrameLayout loadingLayout;
    private View emptyView;
    private boolean resumed;
    private boolean contentShown;
    private boolean loadingMore;

    protected final int modeList = 0;
    protected final int modeEmpty = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        init();
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    protected void init() {
        // onChanged fires on notifyDataSetChanged and re-picks list or empty view. It animates
        // only while the activity is resumed.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setContentShown(true, resumed);
            }
        };
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(dataObserver);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        loader = createLoader();
        initCallback();
    }

    protected void initViews() {
        refreshLayout = findViewById(R.id.srf_layout);
        refreshLayout.setColorSchemeResources(R.color._FF397E);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(isRefreshEnabled());
        emptyView = findViewById(R.id.fl_list_empty);
        emptyLayout = adaptEmptyLayout(findViewById(R.id.ll_list_empty));
        netErrorLayout = findViewById(R.id.ll_list_empty_net);
        loadingLayout = findViewById(R.id.fl_loading_layout);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVerticalScrollBarEnabled(isScrollBarShown());
        recyclerView.setAdapter(adapter);
        // 滑到底部且还有下一页时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // loadingMore blocks repeat requests while scroll events keep arriving at the
                // bottom. Only onSuccess or onError clears it. canScrollVertically(1) being false
                // means the list cannot scroll further down.
                if (!loadingMore && hasMore() && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    loadPage(page + 1, loadCallback);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        bindHeaderButtons();
    }

    private void bindHeaderButtons() {
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        View refreshBtn = findViewById(R.id.tv_refresh);
        if (refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    protected abstract String getPageTitle();

    protected abstract ItemAdapter<T> createAdapter();

    protected abstract DataLoader<T> createLoader();

    protected boolean isScrollBarShown(){
        return false;
    }

    /**
     * Loads the starting page, which is 0 by default or 1 when shouldRefreshOnLoad returns true.
     */
    private void loadData() {
        load(loadCallback);
    }

    protected void initCallback() {
        loadCallback = new LoadCallback<T>() {

            @Override
            public void onSuccess(int page, int total, List<T> items) {
                // A response can arrive after onDestroy has nulled the adapter, so it is dropped
                // here.
                if (released) {
                    return;
                }
                loadingMore = false;
                ItemListActivity.this.page = page;
                ItemListActivity.this.total = total;
                // The first page (a refresh) replaces the list; later pages are added after it.
                if (page == (shouldRefreshOnLoad() ? 1 : 0)) {
                    // Example: with shouldRefreshOnLoad false, page 0 empties the adapter, while
                    // page 1 keeps the first 20 rows and adds the next batch after them.
                    adapter.clear();
                }
                appendItems(items);
                setNetError(false);
                finishRefresh();
            }

            @Override
            public void onError(KidException e) {
                if (released) {
                    return;
                }
                loadingMore = false;
                // Items already shown stay in place. Only the placeholder choice changes: the
                // network layout for network errors, the empty layout otherwise.
                setNetError(e.isNetError());
                finishRefresh();
            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * updateFooter runs before the final notify so the footer row is counted. Both calls trigger a
     * full refresh, which fires the data observer.
     */
    private void appendItems(List<T> items) {
        if (released || adapter == null) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            adapter.addAll(items);
        }
        updateFooter(items);
        adapter.notifyDataSetChanged();
    }

    protected boolean hasMore() {
        return total > page;
    }

    /**
     * Shows one of the two placeholder layouts and hides the other.
     */
    protected void setNetError(boolean show) {
        if (show) {
            hide(emptyLayout).show(netErrorLayout);
        } else {
            hide(netErrorLayout).show(emptyLayout);
        }
    }

    protected void finishRefresh() {
        if (!released && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            setContentShown(true, resumed);
        }
    }

    /**
     * contentShown starts false, so the first call with true hides the loading view and fades in
     * either the list or the empty view. Later calls with the same value only re-pick list or
     * empty view, without animation. Example: a first success with 0 items fades in emptyView.
     */
    public ItemListActivity<T> setContentShown(boolean shown, boolean animate) {
        if (shown == contentShown) {
            if (shown) {
                if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                    hide(emptyView).show(recyclerView);
                } else {
                    hide(recyclerView).show(emptyView);
                }
            }
            return this;
        }
        contentShown = shown;

        if (shown) {
            if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hide(loadingLayout).
                        hide(emptyView).fade(recyclerView, animate).show(recyclerView);
            } else {
                hide(loadingLayout).
                        hide(recyclerView).fade(emptyView, animate).show(emptyView);
            }
        } else {
            hide(recyclerView).hide(emptyView).fade(loadingLayout, animate).show(loadingLayout);
        }
        return this;
    }

    /**
     * hide and show pass false or true to applyVisibility and return this, so calls can be
     * chained.
     */
    private ItemListActivity<T> hide(View view) {
        UrlParamParser.applyVisibility(view, false);
        return this;
    }

    private ItemListActivity<T> show(View view) {
        UrlParamParser.applyVisibility(view, true);
        return this;
    }

    /**
     * When animate is false, clearAnimation cancels any fade that is still running on the view.
     */
    private ItemListActivity<T> fade(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    protected void updateFooter(List<T> items) {
        if (released || adapter == null) {
            return;
        }
        // The footer appears only when the batch has at least 10 items and more pages remain.
        // Example: 8 items, or 12 items at page 3 with total 3, both leave it hidden.
        boolean show = items != null && items.size() >= 10;
        adapter.setShowFooter(show && hasMore());
        adapter.notifyDataSetChanged();
    }

    protected void load(LoadCallback<T> loadCallback) {
        loadPage(shouldRefreshOnLoad() ? 1 : 0, loadCallback);
    }


    protected boolean shouldRefreshOnLoad() {
        return false;
    }

    protected void loadPage(int page, LoadCallback<T> loadCallback) {
        loader.load(page, pageSize, loadCallback);
    }

    protected boolean isRefreshEnabled() {
        // 下拉刷新默认不可用
        return false;
    }

    /**
     * Also called by the header refresh button. It reloads from the starting page, so the success
     * callback clears the list.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only item holders carry listeners, so position here indexes a real item, never the
        // footer.
        onItemClicked(position, getAdapter().getItem(position));
    }

    protected void onItemClicked(int position, T item) {

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return onItemLongPressed(position, getAdapter().getItem(position));
    }

    protected boolean onItemLongPressed(int position, T item) {
        return false;
    }

    protected boolean isReleased() {
        return released;
    }

    protected ItemAdapter<T> getAdapter() {
        return adapter;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        released = true;
        if (dataObserver != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        dataObserver = null;
        adapter.setOnItemClickListener(null);
        adapter.setOnItemLongClickListener(null);
        adapter = null;
        loader = null;
        recyclerView = null;
        refreshLayout = null;
    }

    /**
     * Hook whose return value is stored as the empty layout that setNetError shows or hides. The
     * default keeps the view found by id.
     */
    protected View adaptEmptyLayout(LinearLayout emptyLayout) {
        return emptyLayout;
    }
}
