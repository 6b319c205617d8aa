/*
 * Pairs the splash view with its presenter. The presenter drives the skip button, countdown text
 * and navigation on the view, and the ad image's tag holds the URL opened on click.
 */
package app.splash.ui;

import android.widget.ImageView;

import app.base.ErrorPresentingView;

public interface SplashContract {

    interface SplashView extends ErrorPresentingView {

        void showAdUrl(String url);

        void setSkipVisibility(int visibility);

        void setSkipText(int num);

        void skipToMain();

        void finishSplash();

        ImageView getAdImage();

        boolean isShowGuide();

        boolean isEnableAd();
    }

    interface SplashPresenter {

        void startSplash();
        void onAdClick();

        void getAdData();
        void getConfig();
    }
}
