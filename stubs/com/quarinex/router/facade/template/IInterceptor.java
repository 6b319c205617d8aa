// Stand-in for the quarinex router SDK, which can't be had here: route interceptor.
package com.quarinex.router.facade.template;

import android.content.Context;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.InterceptorCallback;

public interface IInterceptor {

    void process(Context context, Postcard postcard, InterceptorCallback callback);
}
