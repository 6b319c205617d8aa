/*
 * Hosts an H5 web page in a fragment built on KidH5Fragment, adding URL remapping, cookie
 * clearing, fullscreen custom-view support and event handlers that push native results into the
 * page as JavaScript calls. onCreateView wraps the base view in a FrameLayout, and
 * onShowCustomView and onHideCustomView swap a fullscreen view in and out of that frame by hiding
 * or showing the wrapped view. Cookies are wiped before view setup, before reload and before a
 * refresh of a loaded page. Events become javascript: calls on the current WebView, through
 * evaluateJavascript from KitKat on and loadUrl below it. URL loading is intercepted for a home
 * command and for links that must open in the same WebView.
 */
package com.daldenia.busi.h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quarinex.component.base.ISpecialActivity;
import com.quarinex.component.eventbus.CashierSuccessEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.h5.KidH5Fragment;
import com.quarinex.router.Router;
import com.daldenia.busi.event.Base64ToGalleryEvent;
import com.daldenia.busi.event.LSMenuAddEvent;
import com.daldenia.busi.event.LSPageRefreshEvent;
import com.daldenia.busi.event.LSPickToH5Event;
import com.daldenia.busi.event.LSScanToH5Event;
import com.daldenia.component.app.UVBaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import appcontext.AppContextHolder;

import display.DensityUtil;
import df.QrImageInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Shared state: mChildView and mFrameLayout are set in onCreateView and used by the custom-view
 * methods, and mRefreshLayout is looked up in onViewCreated and used by onRefresh, so those
 * lifecycle steps must run first.
 */
public class BaseH5Fragment extends KidH5Fragment {

    private Bitmap mBitmap;
    private SmartRefreshLayout mRefreshLayout;
    // 无web的刷新回调
    private RefreshListener mWithOutUrlRefresh;


    /**
     * Arguments are attached only when the bundle is non-null, and no web view listener is set
     * here, unlike the two-argument factory.
     */
    public static BaseH5Fragment getInstance(Bundle bundle) {
        BaseH5Fragment fragment = new BaseH5Fragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * A null listener is replaced by an anonymous default, so the fragment always gets a non-null
     * listener from this factory.
     */
    public static BaseH5Fragment getInstance(Bundle bundle, KidH5Fragment.OnWebviewListener listener) {
        BaseH5Fragment fragment = new BaseH5Fragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (listener == null) {
            // Almost every callback in this default is a no-op returning null, false or 0. The
            // exceptions are a 48dp title bar height, refresh enabled for every URL, and
            // enableShareModify handing back the flag it was given.
            listener = new DefaultWebviewListener() {
                @Override
                public int getTitleBarHeight() {
                    // Converts 48dp into pixels for the current screen density; on a density of
                    // 3.0 this gives 144 pixels.
                    return DensityUtil.dp2px(48.0F);
                }

                @Override
                public boolean blockInvokeWebviewMethod() {
                    return false;
                }

                @Override
                public void chooseCity(String cityId, String cityName) {
                }

                @Override
                public boolean cleanWebViewHistory() {
                    return false;
                }

                @Override
                public void clearActivityID(String activityId) {
                }

                @Override
                public void controlLeftAction(Bundle bundle) {
                }

                @Override
                public void controlRightAction(Bundle bundle) {
                }

                @Override
                public void copyText(String text, String message, String callback) {
                }

                @Override
                public boolean enableLongLisenter() {
                    return false;
                }

                @Override
                public boolean enableRefresh(String url) {
                    return true;
                }

                @Override
                public void enableShare(String url, boolean enable) {
                }

                @Override
                public boolean enableShareModify(String url, boolean enable) {
                    // Returns the caller's flag unchanged, so share state is never overridden by
                    // the default.
                    return enable;
                }

                @Override
                public String fetchIMGroupMemberInfo(String params) {
                    return null;
                }

                @Override
                public String getActivityID() {
                    return null;
                }

                @Override
                public String getBabyInfo() {
                    return null;
                }

                @Override
                public int getCheckInState() {
                    return 0;
                }

                @Override
                public boolean getKwDanMuStatus() {
                    return false;
                }

                @Override
                public String getKwGps() {
                    return null;
                }

                @Override
                public String getShareTitle(String url) {
                    return null;
                }

                @Override
                public void getgps() {
                }

                @Override
                public String getscribekillArrayStr(String params) {
                    return null;
                }

                @Override
                public void hideNavigationBar(String params) {
                }

                @Override
                public boolean ignoreHttps() {
                    return false;
                }

                @Override
                public void initiateRefresh(String params) {
                }

                @Override
                public String invokeKnowledgeLibrary(String params) {
                    return null;
                }

                @Override
                public String kwDiskConfigLocal() {
                    return null;
                }

                @Override
                public void kwDiskConfigRemote(String config) {
                }

                @Override
                public void kwOpenAr(Object object, Bundle bundle) {
                }

                @Override
                public String kwQueryValueByKey(String key) {
                    return null;
                }

                @Override
                public void kwSelectStore(String params, String callback) {
                }

                @Override
                public void kwSetKeyAndValue(String key, String value) {
                }

                @Override
                public boolean loadUrl(WebView view, String url) {
                    return false;
                }

                @Override
                public void onFragmentCreated() {
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                }

                @Override
                public void onHideCustomView() {
                }

                @Override
                public boolean onJsPrompt(WebView view, String message, JsPromptResult result) {
                    return false;
                }

                @Override
                public void onLoadComplete(WebView view) {
                }

                @Override
                public void onMessageReceived(String message) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onPageStarted(WebView view, String url) {
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }

                @Override
                public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams params) {
                    return false;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadCallback, String acceptType, String capture) {
                }

                @Override
                public void openKnowledgeBox() {
                }

                @Override
                public void openMiniProgramWithUserName(Bundle bundle) {
                }

                @Override
                public void openWeiXin(String params) {
                }

                @Override
                public void saveHistoryPoolID(boolean save, String poolId) {
                }

                @Override
                public void saveImageWithBase64(String base64) {
                }

                @Override
                public void saveImagesWithQr(List<QrImageInfo> list) {
                }

                @Override
                public void setCheckInState(int state) {
                }

                @Override
                public void setTitleConfig(String config) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void subscribekill(String id, String type, String callback) {
                }

                @Override
                public void unsubscribekill(String id, String type, String callback) {
                }
            };
        }
        fragment.setOnWebviewListener(listener);
        return fragment;
    }

    /**
     * Asks the app's CCS manager for a replacement URL and keeps the original when the answer is
     * null or only whitespace; for example a blank mapping "  " leaves the original URL in use.
     */
    @Override
    protected String transformUrl(String originUrl) {
        String url = AppContextHolder.getInstance().getCcsManager().getMappedUrl(originUrl);
        if (url == null || url.trim().isEmpty()) {
            url = originUrl;
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is kept in mChildView so it can be hidden while a fullscreen custom view
        // covers it.
        mChildView = super.onCreateView(inflater, container, savedInstanceState);
        // The FrameLayout returned here is the fragment's root view, which lets a custom view be
        // added later as a sibling that fills the same area.
        mFrameLayout = new FrameLayout(inflater.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(mChildView, params);
        return mFrameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Clearing runs before the base class's view setup so that setup starts with no stored
        // cookies.
        clearCookie(getContext());
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout id comes from the shared component resources; onRefresh depends on
        // this lookup having happened.
        mRefreshLayout = view.findViewById(com.daldenia.component.R.id.refresh_layout);
    }

    @Override
    protected void onWebViewScreenshot(Bitmap bitmap) {
        super.onWebViewScreenshot(bitmap);
    }


    @Override
    protected void onReload() {
        // Cookies are cleared before delegating, so the reloaded page is requested without earlier
        // session cookies.
        clearCookie(getContext());
        super.onReload();
    }

    /**
     * When the WebView exists but has no URL yet, there is nothing to reload: the registered
     * listener is told instead and the refresh animation is closed. In that case cookies are kept
     * and the base refresh is skipped.
     */
    @Override
    public void onRefresh() {
        // 无url时直接回调调用方
        if (null != getWebview()) {
            if (TextUtils.isEmpty(getWebview().getUrl())) {
                if (null != mWithOutUrlRefresh) {
                    mWithOutUrlRefresh.onRefreshWithoutUrl();
                }
                // Ends the pull-to-refresh animation even when no listener is registered, so the
                // indicator does not stay spinning.
                mRefreshLayout.finishRefresh();
                return;
            }
        }

        clearCookie(getContext());
        super.onRefresh();
    }

    /**
     * Registers the callback used only when a refresh is requested before the WebView has a URL; a
     * later call replaces the earlier listener.
     */
    public void setWithOutUrlRefresh(RefreshListener listener) {
        mWithOutUrlRefresh = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the picked goods list to the page function H5LSGC_3rd_products; a null event or an
     * empty or missing list sends nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(LSPickToH5Event event) {
        if (null == event || null == event.getGoodList() || event.getGoodList().size() <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // JSONObject.quote turns the list's string form into a quoted, escaped JavaScript
            // string literal, so the page receives one string argument rather than raw code.
            getWebview().loadUrl(String.format("javascript:H5LSGC_3rd_products(%s)", JSONObject.quote(event.getGoodList().toString())));
        } else {
            // evaluateJavascript exists only from KitKat on; the result callback takes the page's
            // return value, which is currently ignored.
            getWebview().evaluateJavascript(String.format("javascript:H5LSGC_3rd_products(%s)", JSONObject.quote(event.getGoodList().toString())), new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                public void handleResult(String jsonResult) {

                }
            });
        }

    }

    /**
     * Passes a scan result to the page; the callback name comes from the event and falls back to
     * LSGC_H5_SCAN when empty. For a result of abc and no callback name, the page runs
     * LSGC_H5_SCAN("abc").
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(LSScanToH5Event event) {
        // An empty or missing scan result is dropped without calling the page.
        if (null == event || TextUtils.isEmpty(event.getScanResult())) {
            return;
        }
        String methodName = event.getH5CallBack();
        if(TextUtils.isEmpty(methodName)){
            methodName = "LSGC_H5_SCAN";
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWebview().loadUrl(String.format("javascript:" + methodName + "(%s)", JSONObject.quote(event.getScanResult())));
        } else {
            getWebview().evaluateJavascript(String.format("javascript:" + methodName + "(%s)", JSONObject.quote(event.getScanResult())), new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                public void handleResult(String jsonResult) {

                }
            });
        }
    }


    /**
     * Reports false when no WebView exists instead of failing, so callers can use it before the
     * page is set up.
     */
    public boolean canGoBack() {
        if (getWebview() != null) {
            return getWebview().canGoBack();
        }
        return false;
    }

    /**
     * Enables cookies, deletes session cookies and then all cookies, and syncs the change; any
     * exception is swallowed, so failing to clear never interrupts loading or refresh.
     */
    public void clearCookie(Context context) {
        try {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();

        } catch (Exception e) {
        }
    }

    /**
     * Fullscreen state: mCustomView is non-null only while a custom view is shown, and its
     * callback is held so the view can be closed later.
     */
    private View mCustomView;
    private FrameLayout mFrameLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mChildView;

    /**
     * Only one custom view is shown at a time: a second request is refused by telling its own
     * callback the view is hidden. Otherwise the view is added over the page, the page view is
     * hidden and the base class is informed.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback mCustomViewCallback) {
        if (mCustomView != null) {
            mCustomViewCallback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mFrameLayout.addView(mCustomView);
        this.mCustomViewCallback = mCustomViewCallback;
        mChildView.setVisibility(View.GONE);
        super.onShowCustomView(view, mCustomViewCallback);
    }

    /**
     * The page view is made visible first, even when no custom view is present, so the page cannot
     * be left hidden. The custom view is then removed, its stored callback notified, and the field
     * reset so a new view can be shown.
     */
    @Override
    public void onHideCustomView() {
        mChildView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        mFrameLayout.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        super.onHideCustomView();
    }


    /**
     * A login change reloads the page, which also clears cookies through onReload.
     */
    @Override
    public void onEventMainThread(LoginEvent event) {
        onReload();
    }

    /**
     * A page refresh event reloads through the same cookie-clearing path as a login change.
     */
    public void onEventMainThread(LSPageRefreshEvent e) {
        onReload();
    }

    /**
     * Calls the named page function with no arguments when params are empty, or with the params as
     * one single-quoted string; events without a callback name are ignored. For callback add and
     * params x, the page runs add('x').
     */
    public void onEventMainThread(LSMenuAddEvent event) {
        if (TextUtils.isEmpty(event.getH5CallBack())) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (TextUtils.isEmpty(event.getParams())) {
                getWebview().loadUrl("javascript:" + event.getH5CallBack() + "()");
            } else {
                getWebview().loadUrl(String.format("javascript:" + event.getH5CallBack() + "('%s')", event.getParams()));
            }

        } else {

            if (TextUtils.isEmpty(event.getParams())) {
                getWebview().evaluateJavascript("javascript:" + event.getH5CallBack() + "()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String jsonResult) {

                    }
                });
            } else {
                getWebview().evaluateJavascript(String.format("javascript:" + event.getH5CallBack() + "('%s')", event.getParams()), new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String jsonResult) {

                    }
                });
            }

        }
    }

    /**
     * Reports a gallery save to the page: the first argument is "1" when a path is present and "0"
     * otherwise, the second is the path. For path a.png and callback cb, the page runs cb('1',
     * 'a.png').
     */
    public void onEventMainThread(Base64ToGalleryEvent event) {
        if (null == event || TextUtils.isEmpty(event.getH5CallBack())) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWebview().loadUrl(String.format("javascript:" + event.getH5CallBack() + "('%s', '%s')", TextUtils.isEmpty(event.getPath()) ? "0" : "1", event.getPath()));
        } else {
            getWebview().evaluateJavascript(String.format("javascript:" + event.getH5CallBack() + "('%s', '%s')", TextUtils.isEmpty(event.getPath()) ? "0" : "1", event.getPath()), new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                public void handleResult(String jsonResult) {

                }
            });
        }
    }

    /**
     * 收银成功结束当前页面
     *
     * @param event
     */
    public void onEventMainThread(CashierSuccessEvent event) {
        // The activity is closed only when it implements ISpecialActivity and its id equals the
        // event's id, so other cashier pages stay open.
        if (getActivity() != null && getActivity() instanceof ISpecialActivity) {
            ISpecialActivity specialActivity = (ISpecialActivity) getActivity();
            if (event.getEventid() == specialActivity.provideId()) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Empty sub-interface that serves as the type for the anonymous default listener built in
     * getInstance.
     */
    interface DefaultWebviewListener extends KidH5Fragment.OnWebviewListener {

    }

    /**
     * Returning true means the URL has been handled here and the base handling is skipped.
     */
    @Override
    protected boolean kwShouldOverrideUrlLoading(WebView view, String url) {
        // The home command is honoured only while the activity is alive, since navigation needs a
        // valid context.
        if (null != getActivity() && !getActivity().isFinishing() && !TextUtils.isEmpty(url)) {
            if (url.contains("cmd=lshome")) {
                // Any URL containing cmd=lshome opens the main route with isHome set, instead of
                // loading that URL.
                Router.getInstance().build("main").withBoolean("isHome", true).navigation(getActivity());
                return true;
            }
        }

        if (null != getWebview() && !TextUtils.isEmpty(url)) {
            // URLs containing kwtarget=self are loaded in this same WebView rather than passed to
            // the base handling.
            if (url.contains("kwtarget=self")) {
                getWebview().loadUrl(url);
                return true;
            }
        }
        return super.kwShouldOverrideUrlLoading(view, url);
    }

    /**
     * Callback for refreshes that happen before any URL has been loaded, set through
     * setWithOutUrlRefresh.
     */
    public interface RefreshListener {
        // webview未加载出url前回调
        void onRefreshWithoutUrl();
    }
}
