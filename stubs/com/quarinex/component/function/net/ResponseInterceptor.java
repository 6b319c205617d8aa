// Stand-in for the network SDK's response interceptor, which can't be had here: what it checked
// is not known, so responses pass unchanged (HTTP and result errors are handled by Retrofit and
// NetworkExceptionHandler).
package com.quarinex.component.function.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
