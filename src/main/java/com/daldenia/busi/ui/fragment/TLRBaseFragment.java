/*
 * Adapts UVBaseFragment to simpler hooks and forwards error, dialog, loading, login and result
 * calls to the host activity. bindLayoutId, createPresenter, initData and initView pass on to the
 * no-argument or renamed methods that subclasses override. Each ErrorPresentingView method looks
 * up the host again through getActivity. It does nothing when the fragment is detached or the
 * activity does not implement ErrorPresentingView.
 */
package com.daldenia.busi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ErrorPresentingView;
import app.base.MvpPresenter;

import com.quarinex.component.eventbus.LoginEvent;
import com.daldenia.busi.ui.dialog.BaseDialogFragment;
import com.daldenia.busi.ui.dialog.DialogEventListener;
import com.daldenia.component.ui.activity.UVBaseActivity;
import com.daldenia.component.ui.fragment.UVBaseFragment;

/**
 * TLRBaseActivity 的 Fragment 版: 布局/初始化用无参钩子, 错误、对话框、加载和登录状态交给宿主页面
 */
public abstract class TLRBaseFragment<V extends ErrorPresentingView, P extends MvpPresenter<V>> extends UVBaseFragment<V, P> implements ErrorPresentingView {

    public abstract int getLayoutId();

    @Override
    public int bindLayoutId() {
        return getLayoutId();
    }

    /** 默认由 onCreatePresenter 创建 */
    @Override
    protected P createPresenter() {
        // The cast is unchecked because of erasure. With the default onCreatePresenter the result
        // is null, meaning no presenter.
        return (P) onCreatePresenter();
    }

    protected MvpPresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void initData(Bundle bundle, Bundle savedInstanceState) {
        super.initData(bundle, savedInstanceState);
        // The no-argument hook runs only after the superclass has handled both bundles.
        initData();
    }

    protected void initData() {
    }

    @Override
    public void initView(View view) {
        // Runs two hooks in fixed order: initView first, then onViewInitialized once the views
        // exist. The view argument is not passed on to either.
        initView();
        onViewInitialized();
    }

    protected void initView() {
    }

    protected void onViewInitialized() {
    }

    public void showLoadingView(boolean show) {
        // Shortcut over the two host calls below; with no host both do nothing.
        if (show) {
            showLoadingProgress();
        } else {
            hideLoadingProgress();
        }
    }

    /** 宿主页面 (TLRBaseActivity 等) */
    private ErrorPresentingView host() {
        // Checked on every call rather than cached, so it follows the current activity and gives
        // null before attach or after detach.
        return getActivity() instanceof ErrorPresentingView ? (ErrorPresentingView) getActivity() : null;
    }

    public void onEventMainThread(LoginEvent event) {
        // 只处理本页面发起的登录
        if (event.getEventid() == provideId() && event.getCode() == UVBaseActivity.Companion.getLOGIN_CODE()) {
            bindData(null);
        }
    }

    @Override
    public void showError(String message) {
        if (host() != null) host().showError(message);
    }

    @Override
    public void showErrorDialog(String message, int errorIcon) {
        if (host() != null) host().showErrorDialog(message, errorIcon);
    }

    @Override
    public void showErrorDialog(String message, int errorIcon, DialogEventListener listener) {
        if (host() != null) host().showErrorDialog(message, errorIcon, listener);
    }

    @Override
    public void showErrorDialog(String message, DialogEventListener listener) {
        if (host() != null) host().showErrorDialog(message, listener);
    }

    @Override
    public void showDialog(BaseDialogFragment dialog) {
        if (host() != null) host().showDialog(dialog);
    }

    @Override
    public void dismissDialog() {
        if (host() != null) host().dismissDialog();
    }

    @Override
    public boolean isAutoDismissErrorDialog() {
        // With no host this returns false, so callers treat the error dialog as not closing by
        // itself.
        return host() != null && host().isAutoDismissErrorDialog();
    }

    @Override
    public void onLogout() {
        if (host() != null) host().onLogout();
    }

    @Override
    public void onLoginExpired() {
        if (host() != null) host().onLoginExpired();
    }

    @Override
    public void onRetry() {
        if (host() != null) host().onRetry();
    }

    @Override
    public void onReload() {
        if (host() != null) host().onReload();
    }

    @Override
    public void showLoadingProgress() {
        if (host() != null) host().showLoadingProgress();
    }

    @Override
    public void showLoadingMessage(String message) {
        if (host() != null) host().showLoadingMessage(message);
    }

    @Override
    public void hideLoadingProgress() {
        if (host() != null) host().hideLoadingProgress();
    }

    @Override
    public void showErrorMessage(String message) {
        if (host() != null) host().showErrorMessage(message);
    }

    @Override
    public void showErrorToast(String message, int errorCode) {
        if (host() != null) host().showErrorToast(message, errorCode);
    }

    @Override
    public void finishWithResult(int resultCode, Intent data) {
        // Finishing is left to the host; a detached fragment drops the result without notice.
        if (host() != null) host().finishWithResult(resultCode, data);
    }
}
