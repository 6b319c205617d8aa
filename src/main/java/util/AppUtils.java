package util;

import android.app.Application;

/**
 * Holds the application and the debug switch for the helpers of every process.
 */
public class AppUtils {

    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }
}
