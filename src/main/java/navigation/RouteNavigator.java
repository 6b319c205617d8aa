package navigation;

import android.content.Context;

/**
 * 路由前的导航拦截: 处理了 url 就返回 true.
 */
public interface RouteNavigator {

    boolean navigate(NavigationHost host, String path, String fromPath, RouteNavigator routeNavigator);

    /**
     * 发起跳转的一方: 上下文和它的标识
     */
    interface NavigationHost {

        Context provideContext();

        int provideId();
    }
}
