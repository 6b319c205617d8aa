package util;

import android.view.View;

/**
 * 显隐控件
 */
public class UrlParamParser {

    /**
     * @param gone true 时 GONE, false 时 VISIBLE; view 为 null 时不做事
     */
    public static void applyVisibility(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
