// Stand-in for the network SDK's signing interceptor, which can't be had here: it hands the
// request's query and form params to the registered providers and adds what they return to the
// query string.
package com.quarinex.component.function.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import request.NetRequestConfig;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetRequestConfig config = AppContextHolder.getInstance().getNetRequestConfig();
        if (config == null) {
            return chain.proceed(request);
        }
        Map<String, String> params = new HashMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        addParams(urlBuilder, config.getExtraParamsProvider() == null ? null : config.getExtraParamsProvider().getParams(params));
        addParams(urlBuilder, config.getSignParamsProvider() == null ? null : config.getSignParamsProvider().getParams(params));
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    private static void addParams(HttpUrl.Builder urlBuilder, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.setQueryParameter(entry.getKey(), entry.getValue());
        }
    }
}
