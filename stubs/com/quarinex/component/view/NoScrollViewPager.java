// Stand-in for the quarinex component SDK, which can't be had here: a ViewPager that can lock paging.
package com.quarinex.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollble = true;
    private boolean smoothScrollble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 能否手指滑动翻页 */
    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    /** setCurrentItem 是否平滑滚动 */
    public void setSmoothScrollble(boolean smoothScrollble) {
        this.smoothScrollble = smoothScrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScrollble);
    }
}
