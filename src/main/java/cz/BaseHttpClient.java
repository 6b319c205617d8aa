/*
 * Subclasses call post or get with an absolute URL. Each builds an OkHttp request and enqueues it
 * on one shared client, which is created lazily with fixed timeouts and interceptors. NetCallback
 * wraps the caller's callback, so each call returns at once and the result arrives later.
 */
package cz;

import com.quarinex.component.function.net.HeaderInterceptor;
import com.quarinex.component.function.net.LogInterceptor;
import com.quarinex.component.function.net.NetCallback;
import com.quarinex.component.function.net.SignInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.UnsafeOkHttpFactory;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain form POST / GET calls to absolute URLs, signed like the Retrofit calls. The answer text
 * goes to the callback on the main thread.
 */
public class BaseHttpClient {

    private static OkHttpClient client;

    /**
     * Synchronised so that concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Each phase times out after 30 seconds. The interceptors run in the order they are
            // added, so each one receives the request as the one before it passed it on.
            client = UnsafeOkHttpFactory.getUnsafeOkHttpClient()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .build();
        }
        return client;
    }

    protected void post(String url, Map<String, String> params, NetCallback.Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with null values are skipped, because FormBody.Builder.add would throw
                // on them.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    protected void get(String url, NetCallback.Callback callback) {
        get(url, null, callback);
    }

    protected void get(String url, Map<String, String> params, NetCallback.Callback callback) {
        // A malformed url throws IllegalArgumentException here, before anything is sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters are percent-encoded and appended after any query already in the url.
                // A null value adds the name alone.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    private void enqueue(Request request, NetCallback.Callback callback) {
        client().newCall(request).enqueue(new NetCallback(callback));
    }
}
