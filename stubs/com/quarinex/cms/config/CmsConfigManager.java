// Stand-in for the CMS config SDK, which can't be had here: it fetches published CMS JSON through
// the app's Retrofit, keeps the last answer per URL (in memory and a preferences file) and falls back to it offline.
package com.quarinex.cms.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quarinex.cms.config.util.CmsConfigException;
import com.quarinex.component.function.net.KWKeepRespModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.RetrofitManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class CmsConfigManager {

    private static final String FILE = "cms_config_cache";
    private static final CmsConfigManager INSTANCE = new CmsConfigManager();

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private Context context;

    public static CmsConfigManager getInstance() {
        return INSTANCE;
    }

    public CmsConfigManager setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Reads the cached configs into memory.
     */
    public CmsConfigManager loadConfig() {
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            cache.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return this;
    }

    /**
     * Refreshes every cached config in the background; failures keep the cached copy.
     */
    public void start() {
        for (String url : new ArrayList<>(cache.keySet())) {
            fetch(url).subscribeOn(Schedulers.io()).subscribe(json -> { }, e -> { });
        }
    }

    /**
     * The config at url, parsed as the given type. Without network the cached copy is used; with
     * neither the error is a CmsConfigException.
     */
    public <T> Observable<T> requestConfig(final String url, final CmsTypeReference<T> type) {
        return fetch(url)
                .onErrorResumeNext((Throwable e) -> {
                    String cached = cache.get(url);
                    return cached != null ? Observable.just(cached)
                            : Observable.<String>error(new CmsConfigException("获取配置失败，请检查网络", e));
                })
                .map(json -> new Gson().<T>fromJson(json, type.getType()));
    }

    public void clearCache(Context context) {
        cache.clear();
        prefs(context).edit().clear().commit();
    }

    private Observable<String> fetch(final String url) {
        return RetrofitManager.createService(CmsApi.class).get(url).map(resp -> {
            String json = resp.getBody().string();
            cache.put(url, json);
            prefs(context).edit().putString(url, json).apply();
            return json;
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public interface CmsApi {
        @GET
        Observable<KWKeepRespModel> get(@Url String url);
    }
}
