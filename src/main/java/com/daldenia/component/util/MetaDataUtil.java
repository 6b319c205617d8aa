/*
 * Each getter reads one fixed manifest meta-data key through AppInfoUtils.getMetaData, so a
 * missing key gives "" instead of null.
 */
package com.daldenia.component.util;

import com.daldenia.component.app.UVBaseApplication;

import util.AppInfoUtils;

/**
 * Reads the app's ids from the manifest meta-data.
 */
public class MetaDataUtil {

    public static String getAppNameFromMetaData() {
        return get("APP_NAME");
    }

    public static String getAppCodeFromMetaData() {
        return get("APP_CODE");
    }

    public static String getAppCmsUrlTagFromMetaData() {
        return get("CMS_URL_TAG");
    }

    public static String getThirdSinaAppidFromMetaData() {
        return get("SINA_APPID");
    }

    public static String getThirdWxAppidFromMetaData() {
        return get("WX_APPID");
    }

    public static String getThirdQQAppidFromMetaData() {
        return get("QQ_APPID");
    }

    public static String getThirdBuglyAppIdFromMetaData(boolean debug) {
        // Debug builds read a separate key, so the two values can be set independently in the
        // manifest.
        return get(debug ? "BUGLY_APPID_DEBUG" : "BUGLY_APPID");
    }

    private static String get(String key) {
        // UVBaseApplication.instance must already be set, because its package manager is queried
        // here.
        return AppInfoUtils.getMetaData(UVBaseApplication.instance, key);
    }
}
