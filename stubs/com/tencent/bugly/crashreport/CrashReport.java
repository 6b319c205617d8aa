// Stand-in for the Bugly crash-report SDK: the served one uploads to its own servers, which this
// machine can't reach, and its crash handler ends the process on any uncaught exception, which ends
// a test run. Crashes and caught exceptions are only written to the log here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "init " + appId + (debug ? " (debug)" : ""));
    }

    public static void setAppChannel(Context context, String channel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void postCatchedException(Throwable e) {
        Log.w(TAG, "caught", e);
    }
}
