/*
 * A fragment base that shows a paged list in a SmartRefreshLayout, with loading, empty and
 * network-error views, and loads its first page lazily. The adapter, loader and callback are built
 * in onCreate, and the views are wired in onViewCreated. The first load waits until
 * onActivityCreated has set initialized and the user visible hint is true. It then repeats on
 * later visibility changes until one load succeeds. Every page comes back through initCallback,
 * which replaces the list on the starting page, appends later pages with range-insert
 * notifications and picks the placeholder. onDestroy sets released so late responses are ignored.
 */
package com.quarinex.component.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.R;
import com.quarinex.component.function.net.KidException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import util.UrlParamParser;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListFragment<T> extends KidBaseFragment implements
        ItemAdapter.OnItemClickListener,
        ItemAdapter.OnItemLongClickListener {

    /**
     * The default page size returned by getPageSize; subclasses change it by overriding that
     * method.
     */
    private static final int DEFAULT_PAGE_SIZE=20;

    private RecyclerView recyclerView;

    private ItemAdapter<T> adapter;

    private DataLoader<T> loader;

    private LoadCallback<T> initCallback;

    private RecyclerView.AdapterDataObserver dataObserver;

    protected int page;

    protected int total;

    /**
     * initialized is set in onActivityCreated, and loaded is set after the first successful load.
     * Both gate loadIfNeeded.
     */
    protected boolean initialized = false;

    protected boolean loaded = false;

    protected boolean contentShown = false;

    private SmartRefreshLayout refreshLayout;

    private FrameLayout loadingLayout;

    private View emptyView;

    private View emptyLayout;

    private View netErrorLayout;

    private TextView refreshButton;

    private boolean released;

    private boolean loadingMore;

    protected final int modeDefault = 6;
    protected final int modeTyped = 0;
    protected final int modeLinear = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // setContentShown touches views, so it is skipped once the fragment is destroyed
                // or detached.
                if (!released && isAdded()) {
                    setContentShown(true, isResumed());
                }
            }
        };
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(dataObserver);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        loader = createLoader();
        initCallback();
    }

    protected abstract ItemAdapter<T> createAdapter();

    protected abstract DataLoader<T> createLoader();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // refreshLayout can stay null if the layout lacks the id, so onViewCreated and
        // finishRefresh check it before use.
        View rootView = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refresh();
                }
            });
            // Follows isLoadMoreEnabled. The next page itself is requested by the scroll listener
            // below.
            refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        }

        emptyView = rootView.findViewById(R.id.fl_list_empty);
        emptyLayout = adaptEmptyLayout(rootView.findViewById(R.id.ll_list_empty));
        netErrorLayout = rootView.findViewById(R.id.ll_list_empty_net);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager(getActivity()));
        recyclerView.setItemAnimator(createItemAnimator());
        recyclerView.setVerticalScrollBarEnabled(isScrollBarShown());
        recyclerView.setAdapter(adapter);
        // 允许加载更多时, 滑到底部且还有下一页就加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // isLoadMoreEnabled returns false by default, so no page after the first is
                // requested unless a subclass enables it. loadingMore stops duplicate requests
                // until the callback clears it.
                if (isLoadMoreEnabled() && !loadingMore && hasMore() && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    loadPage(page + 1, initCallback);
                }
            }
        });

        loadingLayout = rootView.findViewById(R.id.fl_loading_layout);

        refreshButton = rootView.findViewById(R.id.tv_refresh);
        bindRefreshButton();
    }

    protected boolean isScrollBarShown(){
        return false;
    }

    private void bindRefreshButton() {
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialized = true;
        loadIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * loaded is set only by onSuccess, so a failed first load runs again the next time the
     * fragment becomes visible.
     */
    private void loadIfNeeded() {
        if (getUserVisibleHint() && initialized && !loaded) {
            load(initCallback);
        }
    }

    public LoadCallback<T> getInitCallback() {
        return initCallback;
    }

    protected void initCallback() {
        initCallback = new LoadCallback<T>() {

            @Override
            public void onSuccess(int page, int total, List<T> items) {
                // loadingMore is cleared before the guard, so paging is unblocked even when the
                // response is discarded.
                loadingMore = false;
                if (!released && isAdded()) {
                    ItemListFragment.this.page = page;
                    ItemListFragment.this.total = total;
                    // The first page (a refresh) replaces the list
                    if (page == (shouldRefreshOnLoad() ? 1 : 0)) {
                        adapter.clear();
                        // The removal is announced before appendItems reports an inserted range
                        // starting at 0. Otherwise the inserted range would not match the
                        // adapter's old count.
                        adapter.notifyDataSetChanged();
                    }
                    appendItems(items);
                    setNetError(false);
                    finishRefresh();
                    loaded = true;
                }
            }

            @Override
            public void onError(KidException e) {
                loadingMore = false;
                if (!released && isAdded()) {
                    setNetError(e.isNetError());
                    finishRefresh();
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    private void appendItems(List<T> items) {
        if (released || !isAdded() || adapter == null) {
            return;
        }
        // Copied before addAll, because getItems() returns the live list that addAll grows.
        // Example: 20 old plus 20 new gives start 20 and 20 rows inserted.
        List<T> originItems=new ArrayList<T>(adapter.getItems());
        if (items != null && !items.isEmpty()) {
            adapter.addAll(items);
        }
        // When the footer is enabled, updateFooter has already issued a full change notification
        // before the range insert below.
        updateFooter(items);
        if (items!=null && !items.isEmpty()){
            int start = originItems.isEmpty() ? 0 : originItems.size();
            adapter.notifyItemRangeInserted(start, items.size());
        }else{
            // An empty batch adds nothing. A full notify still fires the observer so the empty
            // view can appear.
            adapter.notifyDataSetChanged();
        }
    }

    protected boolean hasMore() {
        return total > page;
    }

    protected void setNetError(boolean show) {
        if (show) {
            hide(emptyLayout).show(netErrorLayout);
        } else {
            hide(netErrorLayout).show(emptyLayout);
        }
    }

    /**
     * finishRefresh on the SmartRefreshLayout ends its pull-to-refresh state, and the content view
     * then replaces the loading view.
     */
    protected void finishRefresh() {
        if (!released && isAdded()) {
            if(refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            setContentShown(true, isResumed());
        }
    }    
    
    public ItemListFragment<T> setContentShown(boolean shown, boolean animate) {
        // Without an attached activity the view lookups and the fade animation cannot run, so
        // nothing changes.
        if (!isAdded()) {
            return this;
        }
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

    private ItemListFragment<T> hide(View view) {
        UrlParamParser.applyVisibility(view, false);
        return this;
    }

    private ItemListFragment<T> show(View view) {
        UrlParamParser.applyVisibility(view, true);
        return this;
    }

    private ItemListFragment<T> fade(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    protected void updateFooter(List<T> items) {
        // When isFooterEnabled returns false, the whole method is skipped, including its notify.
        if (released || !isAdded() || adapter == null || !isFooterEnabled()) {
            return;
        }
        // Any non-empty batch shows the footer while more pages remain. Example: 3 items at page 1
        // with total 2 shows it, while 0 items hides it.
        boolean show = items != null && !items.isEmpty();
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
        loader.load(page, getPageSize(), loadCallback);
    }

    protected int getPageSize(){
        return DEFAULT_PAGE_SIZE;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }


    /**
     * Does nothing until the fragment is initialized and marked visible to the user. It reloads
     * from the starting page but leaves loaded as it was.
     */
    public void refresh() {
        if (getUserVisibleHint() && initialized) {
            load(initCallback);
        }
    }

    protected boolean isFooterEnabled() {
        return true;
    }

    /**
     * The lazy first load depends on this call, so an override should call super.
     */
    protected void onVisible() {
        loadIfNeeded();
    }

    protected void onInvisible() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only item holders carry listeners, so position indexes a real item, never the footer.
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

    /**
     * Hook for the list layout; the default is a vertical LinearLayoutManager.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected ItemAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        released = true;
        // dataObserver is non-null only after onCreate set the adapter, so the adapter is non-null
        // here.
        if (dataObserver != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (recyclerView!=null){
            recyclerView.clearAnimation();
            // Removes the paging listener so scroll events after destroy cannot start a load.
            recyclerView.clearOnScrollListeners();
        }
        if (emptyView!=null){
            emptyView.clearAnimation();
        }
        if (loadingLayout!=null){
            loadingLayout.clearAnimation();
        }
        dataObserver = null;
        if (adapter != null){
            adapter.setOnItemClickListener(null);
            adapter.setOnItemLongClickListener(null);
            adapter = null;
        }
        loader = null;
        recyclerView = null;
        refreshLayout = null;
    }

    protected View adaptEmptyLayout(LinearLayout emptyLayout) {
        return emptyLayout;
    }
}
