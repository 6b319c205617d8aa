// Stand-in for the quarinex router SDK, which can't be had here: interceptor callback.
package com.quarinex.router.facade.callback;

import com.quarinex.router.facade.Postcard;

public interface InterceptorCallback {

    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
