/*
 * A RecyclerView adapter base that keeps a list of items and can add one extra footer row after
 * them. Subclasses choose view types, create holders and bind them, while the footer uses the
 * fixed type 999 and a load-more layout. Click and long-click listeners held by the adapter are
 * copied into each item holder when it is created, so a later setter call reaches only holders
 * created after it. The list-editing methods change the list but do not notify the RecyclerView,
 * so callers must call a notify method themselves.
 */
package com.quarinex.component.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter {

    /**
     * When true, getItemCount reports one row more than the item list holds, and that row becomes
     * the footer.
     */
    private boolean showFooter;
    /**
     * setItems replaces this reference and getItems returns it directly, so changes made through
     * either list show up in the adapter.
     */
    private List<T> items = new ArrayList<>();
    private ItemAdapter.OnItemClickListener itemClickListener;
    private ItemAdapter.OnItemLongClickListener itemLongClickListener;


    public ItemAdapter() {
        this(null, null);
    }

    public ItemAdapter(ItemAdapter.OnItemClickListener itemClickListener) {
        this(itemClickListener, null);
    }

    public ItemAdapter(ItemAdapter.OnItemLongClickListener itemLongClickListener) {
        this(null, itemLongClickListener);
    }

    public ItemAdapter(ItemAdapter.OnItemClickListener itemClickListener,
            ItemAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setOnItemClickListener(ItemAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ItemAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void clear() {
        items.clear();
    }

    public void add(T item) {
        items.add(item);
    }

    public void insert(T item, int position) {
        items.add(position, item);
    }

    public void insertAll(List<T> items, int position) {
        this.items.addAll(position, items);
    }

    /**
     * Removes the first element equal to item; an absent item leaves the list unchanged.
     */
    public void remove(T item) {
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    public void removeAt(int position) {
        items.remove(position);
    }

    public void removeAll(List<T> items) {
        this.items.removeAll(items);
    }

    /**
     * Scans with equals, replaces the first match in place and otherwise appends. Example: items
     * [a, b] and an item equal to b give index 1, so b is overwritten and the size stays 2.
     */
    public void addOrReplace(T item) {
        int index = -1;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            T item_ = items.get(i);
            if (item_.equals(item)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            items.add(item);
        }else{
            items.set(index,item);
        }
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item gets a new id whenever rows before it are inserted or
        // removed.
        return position;
    }

    /**
     * Any position at or past the item count is the footer. Example: 5 items with the footer shown
     * give a count of 6, and position 5 gets 999. For this reason getViewType must not return 999
     * for a real item.
     */
    @Override
    public final int getItemViewType(int position) {
        // 999 marks the load-more footer row
        return position >= items.size() ? 999 : getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Footer holders get no listeners, so clicks on the footer are never reported. Item holders
     * take whatever listeners the adapter holds at the moment they are created.
     */
    public final ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 999) {
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycleview_footer_loadmore, parent, false);
            return new FooterViewHolder(view);
        } else {
            ViewHolder viewHolder = createItemViewHolder(viewType, parent);
            viewHolder.setItemClickListener(itemClickListener);
            viewHolder.setItemLongClickListener(itemLongClickListener);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    /**
     * Footer holders reach this method too, with a position equal to the item count.
     * Implementations must check the holder or the position before calling getItem, or it will
     * throw IndexOutOfBoundsException.
     */
    public final void bindHolder(ViewHolder holder, int position) {
        bindItemViewHolder(position, holder);
    }

    /**
     * The default is a single view type, 0, for every item.
     */
    protected int getViewType(int position) {
        return 0;
    }

    protected abstract ViewHolder createItemViewHolder(int viewType, ViewGroup parent);

    protected abstract void bindItemViewHolder(int position, ViewHolder holder);

    static class FooterViewHolder extends ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The constructor installs the view listeners once. They read the holder's listener fields at
     * click time, so a null field makes the click a no-op.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemAdapter.OnItemClickListener itemClickListener;
        private ItemAdapter.OnItemLongClickListener itemLongClickListener;

        public void setItemClickListener(ItemAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setItemLongClickListener(ItemAdapter.OnItemLongClickListener itemLongClickListener) {
            this.itemLongClickListener = itemLongClickListener;
        }

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no adapter position (removed or not yet laid
                    // out), and such clicks are dropped.
                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false when there is no listener leaves the long press unconsumed.
                    if (itemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        return itemLongClickListener.onItemLongClick(v, getAdapterPosition());
                    }
                    return false;
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

}
