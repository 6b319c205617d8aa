/*
 * Sets the colour and icon shade of an Activity's status bar and, for immersive layouts, lets
 * content draw under the status bar and pads a title bar by its height. The public setters funnel
 * into immerse, which sets the window flags and colour; addStatusBarPadding, which pads a view
 * once and marks it with a view tag; and setLightMode or setDarkMode, which toggle the
 * light-status-bar flag. That tag is the only state kept between calls.
 */
package com.daldenia.component.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.daldenia.component.R;

/**
 * 状态栏: 颜色、沉浸式标题栏、图标明暗
 */
public class StatusBarUtil {

    public static void setScreenPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 纯色状态栏, 浅色时用深色图标
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // setStatusBarColor has no visible effect unless the window draws its own system bar
        // backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        // Luminance runs from 0 to 1. White gives 1.0 and dark icons, and black gives 0 and white
        // icons.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    /**
     * 沉浸式: 内容延伸到状态栏下, 状态栏颜色 colorRes 上叠 alpha (0-255) 的黑色; titleBar 不为空时让出状态栏高度
     */
    public static void setColor(Activity activity, int alpha, int colorRes, View titleBar) {
        // A black layer at alpha 102 (0.4) over opaque white gives 255 × 0.6 = 153 per channel, an
        // opaque grey. Alpha 0 leaves the colour unchanged, and alpha 255 gives black.
        immerse(activity, ColorUtils.compositeColors(Color.argb(alpha, 0, 0, 0), ContextCompat.getColor(activity, colorRes)));
        if (titleBar != null) {
            addStatusBarPadding(activity, titleBar);
        }
    }

    /**
     * 沉浸式标题栏: 背景 res (颜色或图片) 透明度 alpha (0-255), 白色图标; padding 时标题栏让出状态栏高度
     */
    public static void setTitleBar(Activity activity, View titleBar, int res, int alpha, boolean padding) {
        setTitleBar(activity, titleBar, res, alpha, padding, false);
    }

    /** 浅色背景的沉浸式标题栏, 深色图标 */
    public static void setTitleBarBackground(Activity activity, View titleBar, int res, boolean padding) {
        setTitleBar(activity, titleBar, res, 255, padding, true);
    }

    /** 深色背景的沉浸式标题栏, 白色图标 */
    public static void setTitleBarBackgroundLight(Activity activity, View titleBar, int res, boolean padding) {
        setTitleBar(activity, titleBar, res, 255, padding, false);
    }

    /** 深色图标 (浅色状态栏) */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR keeps the other visibility flags and sets only the light-status-bar flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 白色图标 */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the inverse clears only the light-status-bar flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void setTitleBar(Activity activity, View titleBar, int res, int alpha, boolean padding, boolean darkIcons) {
        if (activity == null || titleBar == null) {
            return;
        }
        // The status bar is made transparent so that the title bar background drawn under it shows
        // through.
        immerse(activity, Color.TRANSPARENT);
        // mutate gives this view its own drawable state, so the alpha change does not reach other
        // drawables loaded from the same resource.
        Drawable background = ContextCompat.getDrawable(activity, res).mutate();
        background.setAlpha(alpha);
        titleBar.setBackground(background);
        if (padding) {
            addStatusBarPadding(activity, titleBar);
        }
        if (darkIcons) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    private static void immerse(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed while bars show or hide; the existing flags are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(statusBarColor);
    }

    /** 只加一次 */
    private static void addStatusBarPadding(Activity activity, View view) {
        // Without this tag check, each repeat call would add the status bar height again.
        if (view.getTag(R.id.status_bar_padded) != null) {
            return;
        }
        view.setTag(R.id.status_bar_padded, true);
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The platform status bar height dimen is used; when it is not found, the height is 0, the
        // padding stays as it is, and the tag is still set.
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding: 8px plus a 63px bar gives 71px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
