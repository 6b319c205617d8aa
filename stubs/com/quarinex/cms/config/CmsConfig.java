// Stand-in for the CMS config SDK's cache, which can't be had here: the last JSON fetched for each
// URL, in memory and in a preferences file.
package com.quarinex.cms.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CmsConfig {

    private static final String FILE = "cms_config_cache";
    private static final CmsConfig INSTANCE = new CmsConfig();

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    public static CmsConfig getInstance() {
        return INSTANCE;
    }

    void load(Context context) {
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            cache.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    String get(String url) {
        return cache.get(url);
    }

    Set<String> urls() {
        return cache.keySet();
    }

    void put(Context context, String url, String json) {
        cache.put(url, json);
        prefs(context).edit().putString(url, json).apply();
    }

    public void clear(Context context) {
        cache.clear();
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
