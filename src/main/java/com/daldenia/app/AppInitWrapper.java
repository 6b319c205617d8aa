/*
 * Builds the app-wide settings for networking, routing, login data, H5 pages, remote config,
 * statistics, toasts, sharing, upgrades, monitoring, deep links, CMS and crash reporting. onCreate
 * runs the init steps in a fixed order. initServices builds each config object from anonymous
 * providers and stores them all in the AppContextHolder singleton; the LinkedMe callback later
 * reads the router back from there. The user-dependent providers read UserSession on every call,
 * so they follow login changes, while the statistics platform number is read only once.
 * isHostInDomain backs the trusted-URL check for H5 pages.
 */
package com.daldenia.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import appcontext.AppContextHolder;
import appcontext.AppProvider;
import appcontext.AuthAccount;
import appcontext.AuthConfig;
import appcontext.KidH5Ability;
import appcontext.ThirdAccount;
import appcontext.UpgradeProvider;
import app.config.AppInfo;
import app.config.UserSession;
import ccs.CcsConfig;
import config.RouteConfig;
import config.UrlAdapter;
import config.UrlConfig;
import fallback.DegradeRedirectService;
import fallback.PathCleanupService;
import interceptors.CcsRedirectInterceptor;
import interceptors.DefaultRouteNavigator;
import interceptors.EventIdInterceptor;
import app.network.NetConfig;
import app.network.RetrofitManager;
import request.NetRequestConfig;
import share.ShareConfig;
import signing.CommonParams;
import statistic.StatisticConfig;
import toast.ToastManager;
import toast.ToastProvider;

import com.quarinex.ab.AbTestProvider;
import com.quarinex.cms.config.CmsConfigManager;
import com.quarinex.component.function.net.HeaderInterceptor;
import com.quarinex.component.function.net.LogInterceptor;
import com.quarinex.component.function.net.NetParams;
import com.quarinex.component.function.net.ResponseInterceptor;
import com.quarinex.component.function.net.SignInterceptor;
import com.quarinex.component.function.statistic.UserIdProvider;
import com.quarinex.component.h5.H5Config;
import com.quarinex.component.h5.H5DomainProvider;
import com.quarinex.component.h5.KidH5Config;
import com.quarinex.kibana.KibanaReporter;
import com.quarinex.kwmoduleshare.KWShareConfig;
import com.quarinex.linkedme.LinkedMeLauncher;
import com.quarinex.monitor.KWMonitorConfig;
import com.quarinex.monitor.statistics.core.DefaultAopMonitor;
import com.quarinex.router.KWRouter;
import com.quarinex.template.KWTemplate;
import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.splash.activity.SplashActivity;
import com.daldenia.busi.network.host.ApiUrls;
import com.daldenia.component.app.AppComponent;
import com.daldenia.component.app.UVBaseApplication;
import com.daldenia.component.util.ToastHelper;
import com.tencent.bugly.crashreport.CrashReport;

import util.AppInfoUtils;
import util.DeviceUtils;
import util.H5Item;
import util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one instance, created eagerly when the class loads; the constructor is private, so
 * getInstance is the only way to obtain it. The application field used throughout comes from the
 * AppComponent base class.
 */
public class AppInitWrapper extends AppComponent {

    private static AppInitWrapper instance = new AppInitWrapper();
    private AppInitWrapper(){}

    public static AppInitWrapper getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The order matters in two places: initServices must run before initLinkedMe, because the
        // LinkedMe callback fetches the router from AppContextHolder. initRxErrorHandler runs
        // last, so Rx errors raised during the earlier steps do not reach the handler it installs.
        initLogger();
        initTemplate();
        initCrashReport();
        initServices();
        initMonitor();
        initLinkedMe();
        initCms();
        initRxErrorHandler();
    }

    private void initLogger() {
        LogUtils.setDebug(UVBaseApplication.Companion.isDebug());
    }

    private void initTemplate() {
        KWTemplate.init(application);
    }

    private void initCrashReport() {
        // Crash reporting gets the debug flag and the channel read from the manifest meta-data key
        // APP_CHANNEL, so reports can be split by channel.
        CrashReport.initCrashReport(application, AppInfo.ThirdPartyAppIds.getBuglyAppId(), UVBaseApplication.Companion.isDebug());
        CrashReport.setAppChannel(application, AppInfoUtils.getMetaData(application, "APP_CHANNEL"));
    }

    private void initServices() {
        // The shared Retrofit client uses the basic server host and a value of 30 for all three
        // timeouts. Its four interceptors are added in this order: header, sign, log, response.
        RetrofitManager.init(new NetConfig.Builder().baseUrl(ApiUrls.serverHost.basic)
                .connectTimeout(30)
                .readTimeout(30)
                .writeTimeout(30)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .build());

        // Signed parameters are built by CommonParams from the request map. The extra-parameters
        // provider adds nothing. Env is fixed at 0 rather than tied to the debug flag.
        NetRequestConfig netRequestConfig = new NetRequestConfig.Builder(application)
                .setSignParamsProvider(new NetParams.SignParamsProvider() {
                    @Override
                    public Map<String, String> getParams(Map<String, String> map) {
                        return CommonParams.getInstance().buildSignedParams(map);
                    }
                })
                .setExtraParamsProvider(new NetParams.ExtraParamsProvider() {
                    @Override
                    public Map<String, String> getParams(Map<String, String> map) {
                        // A new empty map is returned on each call and the incoming map is
                        // ignored, so no extra parameters are ever added.
                        return new HashMap<>();
                    }
                })
                .setAppCode(AppInfo.getAppCode())
                .setDebug(UVBaseApplication.Companion.isDebug())
                .setEnv(0)
                .setVersionName(AppInfoUtils.getVersionName(application))
                .build();

        UrlConfig urlConfig = new UrlConfig.Builder()
                .setUrlAdapter(new UrlAdapter() {
                    @Override
                    public String getSecureUrl(String url) {
                        if (URLUtil.isHttpUrl(url)) {
                            url = url.replaceFirst("http", "https");
                        }
                        return url;
                    }

                    @Override
                    public String getOriginalUrl(String url) {
                        // No reverse mapping is done; the URL comes back as given.
                        return url;
                    }
                })
                .build();

        RouteConfig routeConfig = new RouteConfig.Builder()
                .setNavigator(new DefaultRouteNavigator())
                .build();

        // The router falls back to DegradeRedirectService and rewrites paths through
        // PathCleanupService. CcsRedirectInterceptor and EventIdInterceptor are added in that
        // order.
        KWRouter router = new KWRouter.Builder().setApplication(application)
                .setDegradeService(new DegradeRedirectService())
                .setPathReplaceService(new PathCleanupService())
                .kwAddInterceptor(new CcsRedirectInterceptor())
                .kwAddInterceptor(new EventIdInterceptor())
                .build();


        // getContext, getPlatformNum, getShareDrawable, getThirdAccount, getDeviceId and
        // getKidH5Ability return live values. Every other member does nothing or returns a fixed
        // null, "" or false, so callers get null from getUrl, getRegionId, getLocationRightNow,
        // getLastStore and the share and login-video getters.
        AppProvider appProvider = new AppProvider() {
            @Override
            public void login(Context context) {

            }

            @Override
            public void logout(Context context) {

            }

            @Override
            public void showDialog(FragmentManager fragmentManager, String tag) {

            }

            @Override
            public void refresh() {

            }

            @Override
            public void showShareDialog(Activity context, String text, String tips, String link) {

            }

            @Override
            public void share(int platformId, String content) {

            }

            @Override
            public void showShopError(String shopError, int region, FragmentManager fragmentManager) {

            }

            @Override
            public void openMiniProgram(Context context, String wxAppId, String originalId, boolean isTest) {

            }

            @Override
            public String getUrl(int type, Map<String, String> params) {
                return null;
            }

            @Override
            public boolean getCartFlag() {
                return false;
            }

            @Override
            public void setCartFlag(boolean flag) {

            }

            @Override
            public String getLocation() {
                return "";
            }

            @Override
            public Context getContext() {
                return application;
            }

            @Override
            public String getCityName() {
                return "";
            }

            @Override
            public String getCityCode() {
                return "";
            }

            @Override
            public String getPlatformNum() {
                return UserSession.getInstance().getPlatformNum();
            }

            @Override
            public boolean isExposureEnable() {
                return false;
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isMiniCodeShareOpen() {
                return false;
            }

            @Override
            public boolean isShareServerOpen() {
                return false;
            }

            @Override
            public int getShareDrawable() {
                return R.mipmap.ic_launcher;
            }

            @Override
            public String getShareKey() {
                return null;
            }

            @Override
            public String getShareEarn() {
                return null;
            }

            @Override
            public ThirdAccount getThirdAccount() {
                // A new ThirdAccount is built on each call, filled with the WeChat, QQ and Sina
                // app ids from AppInfo.
                return new ThirdAccount()
                        .setWxAppId(AppInfo.ThirdPartyAppIds.getWxAppId())
                        .setQqAppId(AppInfo.ThirdPartyAppIds.getQqAppId())
                        .setSinaAppId(AppInfo.ThirdPartyAppIds.getSinaAppId());
            }

            @Override
            public String getDefaultShareIcon() {
                return "";
            }

            @Override
            public Observable<String> getRegionId() {
                return null;
            }

            @Override
            public HashMap<String, String> getLocationRightNow() {
                return null;
            }

            @Override
            public String getVisitkey() {
                return "";
            }

            @Override
            public String getDeviceId() {
                return DeviceUtils.getDeviceId(application);
            }

            @Override
            public String getLastStore() {
                return null;
            }

            @Override
            public String getCashierConfig() {
                return "";
            }

            @Override
            public boolean isMiniWechatShareOpen() {
                return false;
            }

            @Override
            public boolean isAppOnBackground() {
                return false;
            }

            @Override
            public String getLoginVideoImageUrl() {
                return null;
            }

            @Override
            public String getLoginVideoImageUri() {
                return null;
            }

            @Override
            public void setLoginVideoImageUri(String loginVideoImageUri) {

            }

            @Override
            public String getLoginVideoUrl() {
                return null;
            }

            @Override
            public String getLoginVideoUri() {
                return null;
            }

            @Override
            public void setLoginVideoUri(String loginVideoUri) {

            }

            @Override
            public String getSplashActivityName() {
                return null;
            }

            @Override
            public KidH5Ability getKidH5Ability() {
                // A new KidH5Ability object is returned on each call.
                return new KidH5Ability() {
                    // Only hosts under one of the default domains are trusted.
                    @Override
                    public boolean isTrustedUrl(String url) {
                        // A URL is trusted only when its host matches, or is a subdomain of, one
                        // of AppInfo's default domains. Any exception while parsing or looping is
                        // swallowed and leaves the result false. This covers a malformed or null
                        // URL and a null domain list.
                        boolean trusted = false;
                        try {
                            URL parseUrl = new URL(url);
                            String host = parseUrl.getHost();
                            for (String defDomain : AppInfo.getDefaultDomains()) {
                                if (isHostInDomain(host, defDomain)) {
                                    trusted = true;
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            //ignore
                        }
                        return trusted;
                    }

                    @Override
                    public boolean isAvailable() {
                        // Always reports the ability as available, regardless of the domain list.
                        return true;
                    }

                    @Override
                    public void setH5Items(List<H5Item> list) {

                    }
                };
            }
        };

        // The provider is stored in the holder right away and set again in the final chain below;
        // both calls store the same instance.
        AppContextHolder.getInstance().setAppProvider(appProvider);

        // The uid, phone and skey getters read UserSession's login model on each call and return
        // "" when there is no login model. The remaining account fields are fixed null or false.
        AuthConfig authConfig = new AuthConfig.Builder()
                .setAccount(new AuthAccount() {
                    @Override
                    public String getUid() {
                        return UserSession.getInstance().getLsLoginInfoModel() == null ? "" : UserSession.getInstance().getLsLoginInfoModel().getMUid();
                    }

                    @Override
                    public String getPhone() {
                        return UserSession.getInstance().getLsLoginInfoModel() == null ? "" : UserSession.getInstance().getLsLoginInfoModel().getMobile();
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public String getAvatar() {
                        return null;
                    }

                    @Override
                    public String getSkey() {
                        return UserSession.getInstance().getLsLoginInfoModel() == null ? "" : UserSession.getInstance().getLsLoginInfoModel().getToken();
                    }

                    @Override
                    public boolean isVerified() {
                        return false;
                    }

                    @Override
                    public String getProvince() {
                        return null;
                    }

                    @Override
                    public String getCity() {
                        return null;
                    }

                    @Override
                    public String getLocation() {
                        return null;
                    }

                    @Override
                    public String getEmpId() {
                        return null;
                    }

                    @Override
                    public boolean isBlackGoldVip() {
                        return false;
                    }

                    @Override
                    public boolean isPregnant() {
                        return false;
                    }
                })
                .build();

        // The H5 domain, cookie-domain, common-parameter and user-agent values are fetched from
        // AppInfo and CommonParams each time they are asked for. The disable-refresh list is null.
        H5Config h5Config = new KidH5Config.Builder()
                .setContext(application)
                .setDomainProvider(new H5DomainProvider() {
                    @Override
                    public List<String> getDomains() {
                        return AppInfo.getDefaultDomains();
                    }

                    @Override
                    public List<String> getCookieDomains() {
                        return AppInfo.getCookieDomains();
                    }

                    @Override
                    public List<String> getDisableRefreshDomains() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getCommonParams() {
                        return CommonParams.getInstance().getCommonParams();
                    }

                    @Override
                    public String getUserAgent() {
                        return AppInfo.getWebViewUserAgent();
                    }
                })
                .build();

        // The cookie domain gets a leading dot; for example, a baseDomain of "example.com" becomes
        // ".example.com", which also matches its subdomains.
        CcsConfig ccsConfig = new CcsConfig.Builder(application)
                .setAppCode(AppInfo.getAppCode())
                .setDebug(UVBaseApplication.Companion.isDebug())
                .setDefaultJson(AppInfo.getCCSDefaultJson())
                .setDomain("." + ApiUrls.serverHost.baseDomain)
                .setConfigUrl(AppInfo.getCCSConfigUrl())
                .setDeviceId(DeviceUtils.getDeviceId(application))
                .setParamsFiller(new KibanaReporter.ParamsFiller() {
                    @Override
                    public void fillParams(JSONObject params) {
                        // A null params object is ignored. Otherwise "platformnum" is added,
                        // falling back to "000000" when the session value is null or empty; a
                        // JSONException is only printed.
                        if (params == null) return;
                        String platformNum = TextUtils.isEmpty(UserSession.getInstance().getPlatformNum()) ? "000000" : UserSession.getInstance().getPlatformNum();
                        try {
                            params.put("platformnum", platformNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setAbTestProvider(new AbTestProvider() {
                    @NonNull
                    @Override
                    public String getUserPhone() {
                        return UserSession.getInstance().getLsLoginInfoModel() == null ? "" : UserSession.getInstance().getLsLoginInfoModel().getMobile();
                    }

                    @NonNull
                    @Override
                    public String getPlatformNum() {
                        return TextUtils.isEmpty(UserSession.getInstance().getPlatformNum()) ? "000000" : UserSession.getInstance().getPlatformNum();
                    }

                    @NonNull
                    @Override
                    public String getGroupId() {
                        // The group and subgroup ids both reuse the platform number, including its
                        // "000000" fallback.
                        return getPlatformNum();
                    }

                    @NonNull
                    @Override
                    public String getSubGroupId() {
                        return getPlatformNum();
                    }

                })
                .setVersionCode(AppInfoUtils.getVersionCode(application))
                .build();

        // Unlike the providers above, this reads the platform number once at startup. The
        // statistics config keeps the value from this moment, with the same "000000" fallback.
        String platformNum = TextUtils.isEmpty(UserSession.getInstance().getPlatformNum()) ? "000000" : UserSession.getInstance().getPlatformNum();

        // The app id and channel id are fixed strings, and reporting is switched on in all builds;
        // only the debug flag follows the build type.
        StatisticConfig statisticConfig = new StatisticConfig.Builder(application)
                .setPlatformNum(platformNum)
                .setTrackId(AppInfo.getTrackId())
                .setDeviceId(DeviceUtils.getDeviceId(application))
                .setNewFlowUrl(ApiUrls.newFlowUrl)
                .setExposeUrl(ApiUrls.exposeUrl)
                .setDebug(UVBaseApplication.Companion.isDebug())
                .setAppId("80000")
                .setChannelId("10001")
                .setReportEnable(true)
                .setUserIdProvider(new UserIdProvider() {
                    @Override
                    public String getUserId() {
                        // Read on each call; returns "" while no login model exists.
                        return UserSession.getInstance().getLsLoginInfoModel() == null ? "" : UserSession.getInstance().getLsLoginInfoModel().getUserId();
                    }
                })
                .build();

        ToastProvider toastProvider = new ToastManager.Builder()
                .setToastProvider(new ToastProvider() {
                    @Override
                    public void show(Context context, String message) {
                        // Both overloads pass straight through to ToastHelper, one with a text
                        // message and one with a string resource id.
                        ToastHelper.show(context, message);
                    }

                    @Override
                    public void show(Context context, int messageId) {
                        ToastHelper.show(context, messageId);
                    }
                })
                .build();

        // Share and panel fragments are set to null. Names, the icon and default content come from
        // app resources, and the third-party ids come from AppInfo.
        ShareConfig shareConfig = new KWShareConfig.Builder()
                .setContext(application)
                .setAppCode(AppInfo.getAppCode())
                .setAppName(application.getResources().getString(R.string.app_name))
                .setAppIcon(R.mipmap.ic_launcher)
                .setDefaultContent(application.getResources().getString(R.string.share_default_content))
                .setWxAppId(AppInfo.ThirdPartyAppIds.getWxAppId())
                .setQqAppId(AppInfo.ThirdPartyAppIds.getQqAppId())
                .setSinaAppId(AppInfo.ThirdPartyAppIds.getSinaAppId())
                .setShareFragment(null)
                .setPanelFragment(null)
                .setShareItemProvider(new ShareConfig.ShareItemProvider() {
                    @Override
                    public int getTitleRes(String shareType) {
                        // Maps three share-type codes to title string resources. Any other code,
                        // including null (TextUtils.equals is null-safe), gives 0, which is not a
                        // valid resource id.
                        if (TextUtils.equals(shareType, "9")) {
                            return R.string.share_title_save_pic;
                        } else if (TextUtils.equals(shareType, "5")) {
                            return R.string.share_title_wechat;
                        } else if (TextUtils.equals(shareType, "6")) {
                            return R.string.share_title_wechat_circle;
                        }
                        return 0;
                    }

                    @Override
                    public int getIconRes(String shareType) {
                        // Uses the same three codes as getTitleRes, but returns icon drawables; an
                        // unknown code gives 0.
                        if (TextUtils.equals(shareType, "9")) {
                            return R.mipmap.ic_share_save;
                        } else if (TextUtils.equals(shareType, "5")) {
                            return R.mipmap.ic_share_wx;
                        } else if (TextUtils.equals(shareType, "6")) {
                            return R.mipmap.ic_share_wxc;
                        }
                        return 0;
                    }
                })
                .build();

        // The upgrade URL comes from AppInfo; the city values are null.
        UpgradeProvider upgradeProvider = new UpgradeProvider() {
            @Override
            public Context getContext() {
                return application;
            }

            @Override
            public String getUpgradeUrl() {
                return AppInfo.getUpdateUrl();
            }

            @Override
            public String getCurrentCityCode() {
                return null;
            }

            @Override
            public String getCurrentCity() {
                return null;
            }
        };

        // Stores every config object in AppContextHolder in one chained call. The Retrofit client
        // was set up separately through RetrofitManager and is not part of this chain.
        AppContextHolder.getInstance()
                .setNetRequestConfig(netRequestConfig)
                .setRouter(router)
                .setAppProvider(appProvider)
                .setAuthConfig(authConfig)
                .setH5Config(h5Config)
                .setUrlConfig(urlConfig)
                .setCcsConfig(ccsConfig)
                .setRouteConfig(routeConfig)
                .setToastProvider(toastProvider)
                .setStatisticConfig(statisticConfig)
                .setUpgradeProvider(upgradeProvider)
                .setShareConfig(shareConfig);
    }

    /**
     * Case-insensitive host match against one domain, with one optional leading dot stripped. For
     * domain ".example.com": "example.com" and "m.example.com" match; "badexample.com" does not,
     * because a subdomain must end with "." + domain. Null inputs, or a domain that is empty after
     * stripping, give false. Locale.ROOT keeps lowercasing independent of the device language.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String bare = domain.startsWith(".") ? domain.substring(1) : domain;
        if (bare.isEmpty()) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        String lowerDomain = bare.toLowerCase(Locale.ROOT);
        return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
    }

    private void initMonitor() {
        // The debug and log switches follow the build's debug flag. Dynamic monitoring is turned
        // off, and AOP events go to DefaultAopMonitor.
        new KWMonitorConfig.Builder().setApplication(application)
                .debugMode(UVBaseApplication.Companion.isDebug())
                .enableLog(UVBaseApplication.Companion.isDebug())
                .enableDynamicsMonitor(false)
                .setVersionCode(AppInfoUtils.getVersionCode(application))
                .setAopMonitor(new DefaultAopMonitor())
                .build();
    }

    private void initLinkedMe() {
        // Debug is fixed to false here, unlike the other libraries. The splash and main activities
        // are identified by simple class names. The callback reads login state from UserSession
        // and opens deep-link URLs through the router stored in AppContextHolder.
        LinkedMeLauncher.getInstance().setApplication(application)
                .setDebug(false)
                .setSplashActivity(SplashActivity.class.getSimpleName())
                .setMainActivity(MainActivity.class.getSimpleName())
                .setCallback(new LinkedMeLauncher.Callback() {
                    @Override
                    public boolean isLogin() {
                        return UserSession.getInstance().isLogin();
                    }

                    @Override
                    public void openUrl(Activity context, String url) {
                        AppContextHolder.getInstance().getRouter().kwOpenRouter(context, url);
                    }
                })
                .init();
    }

    private void initCms() {
        // The context must be set before loadConfig and start, which is the order this chain uses.
        CmsConfigManager.getInstance().setContext(application).loadConfig().start();
    }

    private void initRxErrorHandler() {
        // Installs a global RxJava handler, so errors that reach it are posted to crash reporting
        // as caught exceptions. Without it, RxJava would hand them to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                CrashReport.postCatchedException(e);
            }
        });
    }
}
