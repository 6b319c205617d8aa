/*
 * Runs the launch screen. On create it records any deep-link URI from the launching intent, asks
 * its presenter for config and ad data, and starts a version check. The presenter then drives the
 * screen through the SplashContract view methods. These update the skip countdown and leave for an
 * ad target, the guide, or the main or login route, finishing this activity each time. Taps on the
 * ad image and the skip area are forwarded to the presenter, and the back key is swallowed.
 */
package com.daldenia.app.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.linkedme.LinkedMeLauncher;
import com.quarinex.router.Router;
import com.quarinex.router.facade.Postcard;
import com.daldenia.app.home.R;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.busi.update.UpdateChecker;
import com.daldenia.component.app.DeepLinkHandler;

import app.base.MvpPresenter;

import app.config.UserSession;

import app.splash.ui.SplashContract;
import app.splash.ui.SplashPresenterImpl;

import com.daldenia.component.util.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends TLRBaseActivity implements SplashContract.SplashView {

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.layout_skip)
    LinearLayout layoutSkip;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    @Override
    protected MvpPresenter createPresenter() {
        // Subclasses can override initMvpPresenter, and its SplashPresenterImpl return type keeps
        // the casts of getPresenter() below valid.
        return initMvpPresenter();
    }

    @Override
    public void initView(@NotNull View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the LinkedMe launcher reports that it handled the launch, onCreate stops here. No
        // deep-link capture, config fetch, version check or ad request runs in that case.
        if (LinkedMeLauncher.handleLaunch(this)) {
            return;
        }
        handleIntentData(getIntent());
        ((SplashPresenterImpl) getPresenter()).getConfig();
        UpdateChecker.getVersion();
        ((SplashPresenterImpl) getPresenter()).getAdData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newer intent instead of the one that
        // first started the activity.
        setIntent(intent);
        handleIntentData(intent);
    }

    @Override
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setColor(this, 0, android.R.color.transparent, null);
    }

    protected SplashPresenterImpl initMvpPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.app_activity_splash;
    }

    @Override
    public boolean isEnableAd() {
        return true;
    }

    @Override
    public boolean isShowGuide() {
        return true;
    }

    @OnClick(R.id.iv_ad)
    public void onIvAdClicked() {
        ((SplashPresenterImpl) getPresenter()).onAdClick();
    }

    @OnClick(R.id.layout_skip)
    public void onLayoutSkipClicked() {
        ((SplashPresenterImpl) getPresenter()).startSplash();
    }

    @Override
    public void setSkipVisibility(int visibility) {
        layoutSkip.setVisibility(visibility);
    }

    @Override
    public void showAdUrl(String toPage) {
        // toPage is used as the router path unchanged. The splash then finishes, so pressing back
        // from the target does not return here.
        Router.getInstance().build(toPage).navigation(mContext);
        finish();
    }

    @Override
    public void finishSplash() {
        Router.getInstance().build("guide").navigation(mContext);
        finish();
    }

    @Override
    public void skipToMain() {
        // Logged-in users go to main. Everyone else goes to login with the launch flag set to
        // true.
        boolean loggedIn = UserSession.getInstance().isLogin();
        String path = loggedIn ? "main" : "login";
        Postcard postcard = Router.getInstance().build(path);
        if (!loggedIn) {
            postcard.withBoolean("launch", true);
        }
        postcard.navigation(mContext);
        finish();
    }

    @Override
    public ImageView getAdImage() {
        return ivAd;
    }

    @Override
    public void setSkipText(int second) {
        // Zero clears the countdown text. Any other value is shown with an S suffix, so 3 becomes
        // "3S".
        if (second == 0) {
            tvSecond.setText(null);
            return;
        }
        tvSecond.setText(String.format("%sS", second));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash screen until the presenter
        // navigates away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleIntentData(Intent intent) {
        Uri uri = intent.getData();
        // This runs on every create and every new intent. An intent without data stores an empty
        // string, which replaces any earlier URI in the shared static field.
        DeepLinkHandler.pendingUri = uri != null ? uri.toString() : "";
    }
}
