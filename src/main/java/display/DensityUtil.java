/*
 * Converts dp or sp to pixels using the system resources' display metrics, not those of an app
 * context.
 */
package display;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp / sp 换算成像素 (按屏幕密度)
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // The cast truncates: 1dp at density 2.625 gives 2.625, and the result is 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
