// Stand-in for the quarinex router SDK, which can't be had here: URL helper.
package com.quarinex.router.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TextUtils {

    /** 查询参数 -> 第一个值; 不分层的 uri (如 mailto:) 没有参数 */
    public static Map<String, String> splitQueryParameters(Uri uri) {
        Map<String, String> params = new HashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
