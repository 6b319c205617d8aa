// Stand-in for the quarinex H5 SDK, which can't be had here: a WebView page that loads the arguments' url.
package com.quarinex.component.h5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.quarinex.component.R;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import df.QrImageInfo;

public class KidH5Fragment extends Fragment {

    private OnWebviewListener listener = new OnWebviewListener() {
    };
    private WebView webView;
    private SmartRefreshLayout refreshLayout;

    /** bundle 里 BundleBuilder 的 url 是要打开的页面; listener 为空时用默认行为 */
    public static KidH5Fragment getInstance(Bundle bundle, OnWebviewListener listener) {
        KidH5Fragment fragment = new KidH5Fragment();
        fragment.setArguments(bundle);
        fragment.setOnWebviewListener(listener);
        return fragment;
    }

    public void setOnWebviewListener(OnWebviewListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kid_h5_fragment, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> onRefresh());
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return kwShouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                refreshLayout.setEnabled(listener.enableRefresh(url));
                listener.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.finishRefresh();
                listener.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                KidH5Fragment.this.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                KidH5Fragment.this.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return listener.onShowFileChooser(view, callback, params);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener.onFragmentCreated();
        String url = getArguments() == null ? null : getArguments().getString(BundleBuilder.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            url = transformUrl(url);
            if (!listener.loadUrl(webView, url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /** 打开前改写地址, 默认不变 */
    protected String transformUrl(String url) {
        return url;
    }

    /** 网页截图的钩子 */
    protected void onWebViewScreenshot(Bitmap bitmap) {
    }

    protected void onReload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** 下拉刷新: 重新加载, 页面加载完收起 */
    public void onRefresh() {
        onReload();
    }

    public WebView getWebview() {
        return webView;
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        listener.onShowCustomView(view, callback);
    }

    public void onHideCustomView() {
        listener.onHideCustomView();
    }

    /** 登录状态变了, 重新加载 */
    public void onEventMainThread(LoginEvent event) {
        onReload();
    }

    /**
     * 带 cmd 参数的链接是应用的页面, 交给路由打开; 其他的在本页加载
     */
    protected boolean kwShouldOverrideUrlLoading(WebView view, String url) {
        if (listener.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (getActivity() != null && com.quarinex.router.util.TextUtils.splitQueryParameters(Uri.parse(url)).get("cmd") != null) {
            Router.getInstance().build(url).navigation(getActivity());
            return true;
        }
        return false;
    }

    /**
     * 页面宿主的回调, 默认不处理
     */
    public interface OnWebviewListener {
        default int getTitleBarHeight() { return 0; }
        default boolean blockInvokeWebviewMethod() { return false; }
        default void chooseCity(String cityId, String cityName) { }
        default boolean cleanWebViewHistory() { return false; }
        default void clearActivityID(String activityId) { }
        default void controlLeftAction(Bundle bundle) { }
        default void controlRightAction(Bundle bundle) { }
        default void copyText(String text, String message, String callback) { }
        default boolean enableLongLisenter() { return false; }
        default boolean enableRefresh(String url) { return true; }
        default void enableShare(String url, boolean enable) { }
        default boolean enableShareModify(String url, boolean enable) { return enable; }
        default String fetchIMGroupMemberInfo(String params) { return null; }
        default String getActivityID() { return null; }
        default String getBabyInfo() { return null; }
        default int getCheckInState() { return 0; }
        default boolean getKwDanMuStatus() { return false; }
        default String getKwGps() { return null; }
        default String getShareTitle(String url) { return null; }
        default void getgps() { }
        default String getscribekillArrayStr(String params) { return null; }
        default void hideNavigationBar(String params) { }
        default boolean ignoreHttps() { return false; }
        default void initiateRefresh(String params) { }
        default String invokeKnowledgeLibrary(String params) { return null; }
        default String kwDiskConfigLocal() { return null; }
        default void kwDiskConfigRemote(String config) { }
        default void kwOpenAr(Object object, Bundle bundle) { }
        default String kwQueryValueByKey(String key) { return null; }
        default void kwSelectStore(String params, String callback) { }
        default void kwSetKeyAndValue(String key, String value) { }
        /** 自己加载了返回 true */
        default boolean loadUrl(WebView view, String url) { return false; }
        default void onFragmentCreated() { }
        default void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) { }
        default void onHideCustomView() { }
        default boolean onJsPrompt(WebView view, String message, JsPromptResult result) { return false; }
        default void onLoadComplete(WebView view) { }
        default void onMessageReceived(String message) { }
        default void onPageFinished(WebView view, String url) { }
        default void onPageStarted(WebView view, String url) { }
        default void onReceivedTitle(WebView view, String title) { }
        default void onScrollChanged(int left, int top, int oldLeft, int oldTop) { }
        default void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) { }
        default boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) { return false; }
        default void openFileChooser(ValueCallback<Uri> uploadCallback, String acceptType, String capture) { }
        default void openKnowledgeBox() { }
        default void openMiniProgramWithUserName(Bundle bundle) { }
        default void openWeiXin(String params) { }
        default void saveHistoryPoolID(boolean save, String poolId) { }
        default void saveImageWithBase64(String base64) { }
        default void saveImagesWithQr(List<QrImageInfo> list) { }
        default void setCheckInState(int state) { }
        default void setTitleConfig(String config) { }
        default boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
        default void subscribekill(String id, String type, String callback) { }
        default void unsubscribekill(String id, String type, String callback) { }
    }
}
