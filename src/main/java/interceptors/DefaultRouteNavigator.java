/*
 * Implements RouteNavigator by handing the path straight to the router with the host's context,
 * ignoring fromPath and the passed-in navigator; it returns true when navigation yields a non-null
 * result.
 */
package interceptors;

import com.quarinex.router.Router;
import com.quarinex.router.facade.callback.NavCallback;

import navigation.RouteNavigator;
import navigation.RouteNavigator.NavigationHost;

public class DefaultRouteNavigator implements RouteNavigator {

    @Override
    public boolean navigate(NavigationHost host, String path, String fromPath, RouteNavigator routeNavigator) {
        return Router.getInstance().build(path).navigation(host.provideContext(), new NavCallback()) != null;
    }

}
