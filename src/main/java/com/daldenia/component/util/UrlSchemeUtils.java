/*
 * Prefixes a scheme to links that have none.
 */
package com.daldenia.component.util;

import android.text.TextUtils;

/**
 * 给缺少协议的链接补上协议
 */
public class UrlSchemeUtils {

    /** "//host/p" 和 "host/p" 补成 "scheme://host/p", 已有协议的原样返回 */
    public static String completeScheme(String url, String scheme) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return url.startsWith("//") ? scheme + ":" + url : scheme + "://" + url;
    }
}
