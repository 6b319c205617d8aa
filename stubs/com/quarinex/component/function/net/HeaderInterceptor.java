// Stand-in for the network SDK's header interceptor, which can't be had here: it sends the app
// code and version from the registered NetRequestConfig as headers.
package com.quarinex.component.function.net;

import java.io.IOException;

import appcontext.AppContextHolder;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import request.NetRequestConfig;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        NetRequestConfig config = AppContextHolder.getInstance().getNetRequestConfig();
        if (config == null) {
            return chain.proceed(chain.request());
        }
        Request.Builder builder = chain.request().newBuilder();
        if (config.getAppCode() != null) {
            builder.header("appcode", config.getAppCode());
        }
        if (config.getVersionName() != null) {
            builder.header("version", config.getVersionName());
        }
        return chain.proceed(builder.build());
    }
}
