// Stand-in for the network SDK's log interceptor, which can't be had here: it logs each request
// and its status in debug builds.
package com.quarinex.component.function.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import util.LogUtils;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "net";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
