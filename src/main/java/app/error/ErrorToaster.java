/*
 * Shows a toast for a throwable, using its message when it is non-empty and otherwise a default
 * text, which falls back to the default_error_tip resource.
 */
package app.error;

import android.content.Context;
import android.text.TextUtils;

import com.daldenia.component.R;
import com.daldenia.component.util.ToastHelper;

/**
 * 错误提示展示
 */

public class ErrorToaster {

    public static void showError(Context context, Throwable throwable, String defaultMsg) {
        ToastHelper.show(context, resolveMessage(context, throwable, defaultMsg));
    }

    public static void showError(Context context, Throwable throwable) {
        // A null default means the resource text is used.
        showError(context, throwable, null);
    }

    private static String resolveMessage(Context context, Throwable throwable, String defaultMsg) {
        // Without a context no resource can be read, so an empty string goes to ToastHelper.
        if (context == null) {
            return "";
        }

        if (defaultMsg == null) {
            defaultMsg = context.getString(R.string.default_error_tip);
        }

        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
            return defaultMsg;

        } else {
            return throwable.getMessage();
        }
    }
}
