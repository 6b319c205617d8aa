// Stand-in for the quarinex component SDK, which can't be had here: the title bar.
package com.quarinex.component.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import display.DensityUtil;

/**
 * 标题栏: 左侧返回按钮, 居中标题, 右侧按钮, 底部分割线 (高 48dp, 贴底, 上方可留状态栏)
 */
public class TitleBarLayout extends FrameLayout {

    private final ImageView navigationView;
    private final TextView titleView;
    private final LinearLayout actionsView;
    private final View dividerView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barHeight = DensityUtil.dp2px(48);
        navigationView = new ImageView(context);
        navigationView.setScaleType(ImageView.ScaleType.CENTER);
        navigationView.setVisibility(GONE);
        addView(navigationView, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.BOTTOM));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        actionsView = new LinearLayout(context);
        addView(actionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.BOTTOM));
        dividerView = new View(context);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setNavigationWidth(int width) {
        navigationView.getLayoutParams().width = width;
        navigationView.requestLayout();
    }

    public void setNavigationIcon(int resId) {
        navigationView.setImageResource(resId);
        navigationView.setVisibility(VISIBLE);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    public void addAction(TitleBarAction action) {
        actionsView.addView(action.createView(actionsView));
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }
}
