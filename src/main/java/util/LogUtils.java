package util;

import android.util.Log;

/**
 * Debug logging, printed only when debug is on.
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
