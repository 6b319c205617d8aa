/*
 * Builds one equal-width BottomBarItem per model in a horizontal row and keeps their selected
 * state in step with a ViewPager. A tap first asks the optional OnItemSelectedListener and then
 * moves the pager. The pager's page change then marks the matching child selected through
 * onPageSelected. setTabItems and setViewPager may come in either order, because a click reads the
 * viewPager field only when it happens.
 */
package com.daldenia.busi.ui.main.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 底部栏: 每个栏目一个 BottomBarItem, 和 ViewPager 的页面同步选中
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItems(List<BottomBarModel> models) {
        // Old items are removed, so calling this again replaces the tabs. Selection is not
        // reapplied until the next page change.
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            // Copied into a final local so the click lambda can capture this item's index.
            final int position = i;
            final BottomBarItem item = new BottomBarItem(getContext());
            item.setBottomBarModel(models.get(i));
            // 监听方返回 true 表示自己处理了, 不切换页面
            item.setOnClickListener(v -> {
                if (onItemSelectedListener != null && onItemSelectedListener.onItemSelected(item, position)) {
                    return;
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row evenly; with four tabs each item takes a
            // quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** 绑定 ViewPager 并选中 position */
    public void setViewPager(int position, ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from driving this bar.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Also called directly, because setCurrentItem does not report a page that is already
        // current, such as position 0 on a fresh pager.
        onPageSelected(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside the child range leaves every item unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemSelectedListener {
        boolean onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BottomBarItem bottomBarItem, int position);
    }
}
