/*
 * Renders a profile page as a list of mixed item objects. Each item's view type and binding are
 * chosen by its runtime class: a task list, a logout row or a brand list, with any other class
 * handled by the base adapter. Task lists become hand-built rows inside one LinearLayout. Brand
 * lists fill a nested horizontal RecyclerView whose BrandAdapter is created once per holder and
 * reused. Clicks do not act directly. They call back into the host TLRMineFragment (logout, clear
 * cache, brand) or open a router link. Footer and load-more are switched off, so the list is a
 * fixed set of sections.
 */
package com.daldenia.app.mine.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.daldenia.app.component.decoration.SpacesItemDecoration;
import com.daldenia.app.mine.R;
import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.app.mine.model.AppBrandList;
import com.daldenia.app.mine.model.TLRMineLogout;
import com.daldenia.app.mine.model.TLRMineTaskItem;
import com.daldenia.app.mine.model.TLRMineTaskList;
import com.daldenia.app.mine.ui.fragment.TLRMineFragment;
import com.daldenia.component.util.image.ImageLoadListener;
import com.daldenia.component.util.image.ImageLoader;

import appcontext.AppContextHolder;
import display.DensityUtil;
import mine.MineContract;

import java.util.ArrayList;
import java.util.List;

public class TLRMineAdapter extends KWRecyclerLoadMoreAdapter<Object> {

    /**
     * View-type ids for the three item kinds. They only need to differ from each other and from
     * the base adapter's own types, and onCreateContentViewHolder matches on them.
     */
    public static final int TYPE_TASK = 0x30002f;
    public static final int TYPE_LOGOUT = 0x30003f;
    public static final int TYPE_BRANDS = 0x30004f;

    /**
     * Host fragment that receives the click callbacks wired up in the bind methods.
     */
    TLRMineFragment fragment;

    public TLRMineAdapter(Context context, TLRMineFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The adapter position counts header rows, so the header count is subtracted to index the
        // data list. For example, a TLRMineLogout item at that index yields TYPE_LOGOUT.
        Object object = getData().get(position - getHeaderViewCount());
        if (object instanceof TLRMineTaskList) {
            return TYPE_TASK;
        } else if (object instanceof TLRMineLogout) {
            return TYPE_LOGOUT;
        } else if (object instanceof AppBrandList) {
            return TYPE_BRANDS;
        }
        return super.getContentItemViewType(position);
    }

    @Override
    protected boolean isFooterViewEnabled() {
        // No footer row, so the last item is the last data section.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Each known type inflates its own layout into the generic RecyclerViewHolder, which looks
        // up child views by id later.
        if (viewType == TYPE_TASK) {
            return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(R.layout.tlr_layout_mine_task, parent, false));
        } else if (viewType == TYPE_LOGOUT) {
            return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(R.layout.tlr_layout_mine_logout, parent, false));
        } else if (viewType == TYPE_BRANDS) {
            return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(R.layout.tlr_layout_mine_brands, parent, false));
        }
        return super.onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first; then the item is dispatched by runtime class, mirroring the
        // type chosen in getContentItemViewType.
        super.onBindContentViewHolder(holder, position);
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            Object object = getData().get(position);
            if (object instanceof TLRMineTaskList) {
                bindTaskList(viewHolder, (TLRMineTaskList) object);
            } else if (object instanceof TLRMineLogout) {
                bindLogout(viewHolder, (TLRMineLogout) object);
            } else if (object instanceof AppBrandList) {
                bindBrandList(viewHolder, (AppBrandList) object);
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    private void bindLogout(RecyclerViewHolder holder, TLRMineLogout data) {
        // The whole row is the click target, and the fragment shows a confirmation dialog before
        // anything is logged out.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmLogout();
            }
        });
    }

    private void bindTaskList(RecyclerViewHolder holder, TLRMineTaskList data) {
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_container);
        // Rows are rebuilt on every bind, so old children must be removed when a holder is reused.
        // A null or empty item list leaves the container empty.
        container.removeAllViews();
        if (data.item == null || data.item.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.item.size(); i++) {
            TLRMineTaskItem taskItem = data.item.get(i);
            View root = LayoutInflater.from(context).inflate(R.layout.tlr_layout_mine_task_item, container, false);
            ImageView mineIcon = root.findViewById(R.id.iv_icon);
            TextView mineName = root.findViewById(R.id.tv_name);
            // The loader is given the icon view and a null listener, so no load callbacks are
            // handled for task icons.
            ImageLoader.loadImage(taskItem.image, mineIcon, null);
            mineName.setText(TextUtils.isEmpty(taskItem.text) ? "" : taskItem.text);

            // The divider is hidden only on the last row. With 3 items it shows on indexes 0 and 1
            // and is gone on 2.
            root.findViewById(R.id.line).setVisibility(i == data.item.size() - 1 ? View.GONE : View.VISIBLE);
            // A row with an empty link gets no click listener, and its arrow and version views
            // keep their layout defaults.
            if (!TextUtils.isEmpty(taskItem.link)) {
                // Row behaviour depends on a substring of the link. The version row shows fixed
                // text with no arrow and no click. The clear-cache row asks the fragment to
                // confirm. Any other link is opened through the app router.
                if (taskItem.link.contains("mineversion")) {
                    TextView tvVersion = root.findViewById(R.id.tv_version);
                    root.findViewById(R.id.iv_back).setVisibility(View.GONE);
                    tvVersion.setVisibility(View.VISIBLE);
                    tvVersion.setText("1.0");
                } else if (taskItem.link.contains("mineclearcache")) {
                    root.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.tv_version).setVisibility(View.GONE);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.confirmClearCache();
                        }
                    });
                } else {
                    root.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.tv_version).setVisibility(View.GONE);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The router is reached through a global holder, so both the holder
                            // and the router are checked before opening the link.
                            if (AppContextHolder.getInstance() != null && AppContextHolder.getInstance().getRouter() != null) {
                                AppContextHolder.getInstance().getRouter().kwOpenRouter(context, taskItem.link);
                            }
                        }
                    });
                }
            }
            container.addView(root);
        }
    }

    private void bindBrandList(RecyclerViewHolder holder, AppBrandList data) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The nested list is set up only the first time a holder is bound. Later binds reuse the
        // existing adapter and only replace its data, which keeps item decorations from stacking
        // up.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Adds a 10dp gap between brand logos in the horizontal strip.
            recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10), LinearLayoutManager.HORIZONTAL));
            adapter = new BrandAdapter(context);
            recyclerView.setAdapter(adapter);
        }
        ((BrandAdapter) adapter).setDatas(data.list);
    }

    /**
     * Caches the logo view and the stroke view, whose visibility follows the logo image load.
     */
    private class BrandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final View strokeView;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_brand);
            strokeView = itemView.findViewById(R.id.iv_storke);
        }
    }

    private class BrandAdapter extends RecyclerView.Adapter<BrandViewHolder> {
        Context context;
        /**
         * Owned list that setDatas refills by copying elements, so the caller's list is not kept.
         */
        List<AppBrand> brands;

        public BrandAdapter(Context context) {
            this.context = context;
            this.brands = new ArrayList<>();
        }

        public void setDatas(List<AppBrand> brands) {
            this.brands.clear();
            // A null or empty input leaves the strip empty. Every call redraws everything through
            // notifyDataSetChanged.
            if (brands != null && !brands.isEmpty()) this.brands.addAll(brands);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.app_mine_brand, parent, false);
            return new BrandViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull final BrandViewHolder holder, final int position) {
            final AppBrand brand = brands.get(position);
            // A default brand drawable resource is passed to the loader. The stroke is shown only
            // after a successful load and hidden on failure or cancel.
            ImageLoader.displayImage(brand.logoPic, holder.logoView, R.drawable.icon_txr_brand_default, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public boolean onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d("mylog", " onLoadingComplete:    position: " + position);
                    holder.strokeView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, View view) {
                    Log.d("mylog", " onLoadingFailed:    position: " + position);
                    holder.strokeView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    holder.strokeView.setVisibility(View.GONE);
                }
            });

            // A brand click hands the tapped AppBrand to the fragment, which shows it in a dialog.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof MineContract.View) {
                        fragment.showBrand(brand);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count is the size of the owned copy, so it tracks the last setDatas call.
            return brands.size();
        }
    }
}
