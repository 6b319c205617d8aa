package util;

import android.view.View;

/**
 * 显隐控件
 */
public class UrlParamParser {

    /**
     * @param visible true 时 VISIBLE, false 时 GONE; view 为 null 时不做事
     */
    public static void applyVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
