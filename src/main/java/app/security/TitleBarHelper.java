/*
 * Configures a TitleBarLayout for an activity: title text, colors, an optional back arrow that
 * finishes the activity, and an optional extra action. Six overloads fill in defaults (the white
 * background resource, no action, arrow shown) and then delegate to the full setupTitleBar.
 * setupWhiteTitleBar and setupBlackTitleBar set white or black title text with a matching arrow
 * icon and leave the background untouched.
 */
package app.security;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quarinex.component.view.titlebar.TitleBarAction;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import display.DensityUtil;

public class TitleBarHelper {

    /**
     * Uses the white background resource, adds no action and shows the back arrow.
     */
    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title) {
        setupTitleBar(titleBarLayout, activity, title, android.R.color.white, null, true);
    }

    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, boolean showArrow) {
        setupTitleBar(titleBarLayout, activity, title, android.R.color.white, null, showArrow);
    }

    /**
     * bgColor is a color resource id, not a color value, because the full overload resolves it
     * through ContextCompat.getColor.
     */
    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, int bgColor) {
        setupTitleBar(titleBarLayout, activity, title, bgColor, null, true);
    }

    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, int bgColor, boolean showArrow) {
        setupTitleBar(titleBarLayout, activity, title, bgColor, null, showArrow);
    }

    /**
     * Adds item to the bar on the white background, with the arrow shown.
     */
    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, TitleBarAction item) {
        setupTitleBar(titleBarLayout, activity, title, android.R.color.white, item, true);
    }

    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, TitleBarAction item, boolean showArrow) {
        setupTitleBar(titleBarLayout, activity, title, android.R.color.white, item, showArrow);
    }

    /**
     * Title text is always black here and only the background follows bgColor. bgColor must be a
     * valid color resource id, or getColor throws.
     */
    public static void setupTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, int bgColor, TitleBarAction item, boolean showArrow) {
        titleBarLayout.setTitle(title);
        titleBarLayout.setTitleTextColor(Color.BLACK);
        titleBarLayout.setBackgroundColor(ContextCompat.getColor(activity, bgColor));
        // With showArrow false, the navigation width, icon and click listener are not touched at
        // all.
        if (showArrow) {
            // The navigation area gets the width DensityUtil.dp2px returns for 48dp.
            titleBarLayout.setNavigationWidth(DensityUtil.dp2px(48f));
            titleBarLayout.setNavigationIcon(R.drawable.title_back_black);
            titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the arrow finishes the activity that was passed in, acting as back.
                    activity.finish();
                }
            });
        }
        if (item != null) {
            // A null item adds nothing, so callers that have no action can pass null.
            titleBarLayout.addAction(item);
        }
    }

    /**
     * Unlike setupTitleBar, this never sets the background, so the layout keeps its own. The text
     * is white and the arrow uses the white back icon.
     */
    public static void setupWhiteTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, TitleBarAction item, boolean showArrow) {
        titleBarLayout.setTitle(title);
        titleBarLayout.setTitleTextColor(Color.WHITE);
        if (showArrow) {
            titleBarLayout.setNavigationWidth(DensityUtil.dp2px(48f));
            titleBarLayout.setNavigationIcon(R.drawable.title_back_white);
            titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        if (item != null) {
            titleBarLayout.addAction(item);
        }
    }

    /**
     * Same steps as setupWhiteTitleBar, but with black text and the black back icon. The
     * background is again left unchanged.
     */
    public static void setupBlackTitleBar(TitleBarLayout titleBarLayout, Activity activity, String title, TitleBarAction item, boolean showArrow) {
        titleBarLayout.setTitle(title);
        titleBarLayout.setTitleTextColor(Color.BLACK);
        if (showArrow) {
            titleBarLayout.setNavigationWidth(DensityUtil.dp2px(48f));
            titleBarLayout.setNavigationIcon(R.drawable.title_back_black);
            titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        if (item != null) {
            titleBarLayout.addAction(item);
        }
    }
}
