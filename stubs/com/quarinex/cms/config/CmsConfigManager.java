// Stand-in for the CMS config SDK, which can't be had here: it fetches published CMS JSON through
// the app's Retrofit, keeps the last answer per URL in CmsConfig and falls back to it offline.
package com.quarinex.cms.config;

import android.content.Context;

import com.google.gson.Gson;
import com.quarinex.cms.config.util.CmsConfigException;
import com.quarinex.component.function.net.KWKeepRespModel;

import java.util.ArrayList;

import app.network.RetrofitManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class CmsConfigManager {

    private static final CmsConfigManager INSTANCE = new CmsConfigManager();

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
        CmsConfig.getInstance().load(context);
        return this;
    }

    /**
     * Refreshes every cached config in the background; failures keep the cached copy.
     */
    public void start() {
        for (String url : new ArrayList<>(CmsConfig.getInstance().urls())) {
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
                    String cached = CmsConfig.getInstance().get(url);
                    return cached != null ? Observable.just(cached)
                            : Observable.<String>error(new CmsConfigException("获取配置失败，请检查网络", e));
                })
                .map(json -> new Gson().<T>fromJson(json, type.getType()));
    }

    public void clearCache(Context context) {
        CmsConfig.getInstance().clear(context);
    }

    private Observable<String> fetch(final String url) {
        return RetrofitManager.createService(CmsApi.class).get(url).map(resp -> {
            String json = resp.getBody().string();
            CmsConfig.getInstance().put(context, url, json);
            return json;
        });
    }

    public interface CmsApi {
        @GET
        Observable<KWKeepRespModel> get(@Url String url);
    }
}
