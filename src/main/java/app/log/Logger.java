/*
 * Logs errors under one fixed tag; a null message prints as "null".
 */
package app.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "app";

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
