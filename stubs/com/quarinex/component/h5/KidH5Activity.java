// Stand-in for the quarinex H5 SDK, which can't be had here: the activity around an H5 page.
package com.quarinex.component.h5;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinex.component.R;
import com.quarinex.component.base.KidBaseActivity;

import app.router.RouterHelper;

/**
 * 标题栏 + H5 页面; 返回键先在网页里后退
 */
public abstract class KidH5Activity extends KidBaseActivity implements KidH5Fragment.OnWebviewListener {

    private Fragment innerFragment;

    /** 页面里的 H5 Fragment, 参数是 intent 的参数 */
    protected abstract Fragment createInnerFragment(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kid_h5_activity);
        innerFragment = createInnerFragment(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_h5_container, innerFragment).commitNow();
        findViewById(R.id.iv_h5_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_h5_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.iv_h5_share).setOnClickListener(v -> RouterHelper.shareUrl(this, getWebview().getUrl()));
    }

    @Override
    public void onBackPressed() {
        WebView webView = getWebview();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ((TextView) findViewById(R.id.tv_h5_title)).setText(title);
    }

    /** 子类打开选择器, 选中后交给 callback */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        return true;
    }

    /**
     * 标题栏样式, intent 参数 statusbarState: 16 渐变底白色图标, 256 透明, 其他白底黑色图标
     */
    public int getStatusState() {
        try {
            return Integer.parseInt(getIntent().getStringExtra("statusbarState"));
        } catch (Exception e) {
            return 0;
        }
    }

    public WebView getWebview() {
        return innerFragment instanceof KidH5Fragment ? ((KidH5Fragment) innerFragment).getWebview() : null;
    }
}
