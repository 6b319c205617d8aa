// Stand-in for the app SDK holder, which can't be had here: it keeps what AppInitWrapper registers
// and hands it to the rest of the app.
package appcontext;

import com.quarinex.component.h5.H5Config;
import com.quarinex.router.KWRouter;

import ccs.CcsConfig;
import config.RouteConfig;
import config.UrlConfig;
import navigation.RouteNavigator;
import request.NetRequestConfig;
import share.ShareConfig;
import share.SharePanel;
import statistic.StatisticConfig;
import toast.ToastProvider;

public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppProvider appProvider;
    private NetRequestConfig netRequestConfig;
    private KWRouter router;
    private AuthConfig authConfig;
    private CcsConfig ccsConfig;
    private RouteConfig routeConfig;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public AppContextHolder setAppProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
        return this;
    }

    public AppContextHolder setNetRequestConfig(NetRequestConfig netRequestConfig) {
        this.netRequestConfig = netRequestConfig;
        return this;
    }

    public AppContextHolder setRouter(KWRouter router) {
        this.router = router;
        return this;
    }

    public AppContextHolder setAuthConfig(AuthConfig authConfig) {
        this.authConfig = authConfig;
        return this;
    }

    public AppContextHolder setH5Config(H5Config h5Config) {
        return this;
    }

    public AppContextHolder setUrlConfig(UrlConfig urlConfig) {
        return this;
    }

    public AppContextHolder setCcsConfig(CcsConfig ccsConfig) {
        this.ccsConfig = ccsConfig;
        return this;
    }

    public AppContextHolder setRouteConfig(RouteConfig routeConfig) {
        this.routeConfig = routeConfig;
        return this;
    }

    public AppContextHolder setToastProvider(ToastProvider toastProvider) {
        return this;
    }

    public AppContextHolder setStatisticConfig(StatisticConfig statisticConfig) {
        return this;
    }

    public AppContextHolder setUpgradeProvider(UpgradeProvider upgradeProvider) {
        return this;
    }

    public AppContextHolder setShareConfig(ShareConfig shareConfig) {
        return this;
    }

    public AppProvider getAppProxy() {
        return appProvider;
    }

    public AppProvider getDataProvider() {
        return appProvider;
    }

    public NetRequestConfig getNetRequestConfig() {
        return netRequestConfig;
    }

    public KWRouter getRouter() {
        return router;
    }

    public AuthAccount getAuthAccount() {
        return authConfig == null ? null : authConfig.getAccount();
    }

    public RouteNavigator getInterceptor() {
        return routeConfig == null ? null : routeConfig.getNavigator();
    }

    public CcsConfig getCcsManager() {
        return ccsConfig;
    }

    /**
     * A new share panel for each share.
     */
    public SharePanel getShare() {
        return new SharePanel();
    }
}
