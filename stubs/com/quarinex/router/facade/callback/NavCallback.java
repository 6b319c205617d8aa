// Stand-in for the quarinex router SDK, which can't be had here: navigation callback.
package com.quarinex.router.facade.callback;

import com.quarinex.router.facade.Postcard;

public class NavCallback {

    /** 找到路由目标时回调, postcard 带目标的路由名 */
    public void onFound(Postcard postcard) {
    }
}
