/*
 * Contract a screen fulfils for presenters: retry and reload hooks, loading and error display,
 * result delivery, plus session callbacks and UI data from its parent interfaces.
 */
package app.base;

import android.content.Intent;

import app.ui.IUiDataProvider;

/**
 * 页面基础视图接口, 包括加载进度显示和登录监听器
 */

public interface BaseView extends SessionListener, IUiDataProvider {

    void onRetry();

    void onReload();

    void showLoadingProgress();

    void showLoadingMessage(String message);

    void hideLoadingProgress();

    void showErrorMessage(String message);

    void showErrorToast(String message, int errorCode);

    void finishWithResult(int resultCode, Intent data);
}
