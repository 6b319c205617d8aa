/*
 * Shows a short toast, either from text or from a string resource id.
 */
package com.daldenia.component.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
