// Stand-in for the quarinex component SDK, which can't be had here: list adapter with a load-more footer.
package com.quarinex.component.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.R;

public abstract class KWRecyclerLoadMoreAdapter<T> extends KWBaseAdapter<T> {

    protected static final int TYPE_FOOTER = -1;

    public KWRecyclerLoadMoreAdapter(Context context) {
        super(context);
    }

    /** 这里不加头部 */
    public int getHeaderViewCount() {
        return 0;
    }

    protected boolean isFooterViewEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    private boolean hasFooter() {
        return isFooterViewEnabled() && isLoadMoreEnabled() && !getData().isEmpty();
    }

    /** position 含头部 */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(context, new View(context));
    }

    /** position 为数据下标 */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + getData().size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getContentItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(R.layout.recycleview_footer_loadmore, parent, false));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindContentViewHolder(holder, position - getHeaderViewCount());
        }
    }
}
