/*
 * Drives the splash screen: it loads server config in the background and moves on to the main
 * screen. getConfig starts two independent requests that store the app setting JSON and the
 * password switch flag in UserSession, ignoring failures. startSplash, getAdData and onAdClick
 * leave through navigateHome(true), which reaches skipToMain via dispatchNavigation. fetchAdImage,
 * showAdImage and startCountdown form an ad path: download the image within two seconds, fade it
 * in, count down from five, then navigate. A failure on that path navigates at once. Each view
 * access first checks isViewAttached.
 */
package app.splash.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.daldenia.busi.network.host.ApiUrls;

import com.bumptech.glide.request.animation.GlideAnimation;
import app.config.UserSession;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import app.network.RetrofitManager;
import app.presenter.LoginPresenterImpl;
import app.splash.network.SplashApi;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl extends LoginPresenterImpl<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    /**
     * One Retrofit service per presenter, created when the presenter is constructed.
     */
    private SplashApi splashApi = RetrofitManager.createService(SplashApi.class);

    @Override
    public void getConfig() {
        if (isViewAttached()){
            // Hides the skip button while config loads; this step is skipped when no view is
            // attached.
            getView().setSkipVisibility(View.GONE);
        }
        // Subscribes on io with no observeOn, so the save to preferences runs on a background
        // thread. The subscription is not added to the presenter's disposables, so the save still
        // happens after the view detaches.
        splashApi.getAppSetting(ApiUrls.launchConfigUrl).subscribeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel kwKeepRespModel) throws Exception {
                        return kwKeepRespModel.getBody().string();
                    }
                }).map(new Function<String, String>() {
            @Override
            public String apply(String body) throws Exception {
                // Keeps only data.appSetting, re-serialized, for UserSession.getCookieDomainList
                // to parse later. A missing data or appSetting object throws a
                // NullPointerException into the empty error consumer, which leaves the old setting
                // stored.
                return JSON.parseObject(body).getJSONObject("data").getJSONObject("appSetting").toJSONString();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String appSetting) throws Exception {
                UserSession.getInstance().saveAppSettingConfig(appSetting);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // simply swallow the error
            }
        });

        splashApi.getPwdSwitchConfig(ApiUrls.loginConfigUrl).subscribeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel kwKeepRespModel) throws Exception {
                        return kwKeepRespModel.getBody().string();
                    }
                }).map(new Function<String, String>() {
            @Override
            public String apply(String body) throws Exception {
                // A missing isForceSimple key gives null, which an RxJava 2 map turns into an
                // error, so the stored flag is left unchanged.
                return JSON.parseObject(body).getJSONObject("data").getString("isForceSimple");
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String simpleSwitch) throws Exception {
                UserSession.getInstance().setSimplePwdSwitch(simpleSwitch);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // simply swallow the error
            }
        });
    }

    @Override
    public void startSplash() {
        navigateHome(true);
    }

    @Override
    public void onAdClick() {
        // Needs an attached view, an ad image and a tag on it. The tag must be a String: it is the
        // URL handed to showAdUrl after navigation is requested.
        if (isViewAttached() && getView().getAdImage() != null && getView().getAdImage().getTag() != null) {
            navigateHome(true);
            getView().showAdUrl((String) getView().getAdImage().getTag());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAdData() {
        // Requests no ad and navigates home at once, like startSplash.
        navigateHome(true);
    }

    @SuppressLint("CheckResult")
    private void fetchAdImage(String url) {
        // The pipeline switches threads. The empty-URL check runs on main so it can navigate, the
        // download runs on io, and the null-file check and display run back on main. The timeout
        // allows 2000 ms for the file: a download taking 2.5 s raises a TimeoutException, and the
        // error consumer then navigates home.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String url) throws Exception {
                        if (TextUtils.isEmpty(url)) {
                            navigateHome(true);
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(String url) throws Exception {
                        // get() blocks the io thread until Glide has the full-size file on disk.
                        // The application context keeps the load independent of the activity
                        // lifecycle.
                        return Observable.just(Glide.with(getView().provideContext().getApplicationContext()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                    }
                })
                .timeout(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        if (file == null) {
                            // nothing cached
                            navigateHome(true);
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        showAdImage(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Handles download errors and the two-second timeout; both skip the ad and
                        // go home.
                        navigateHome(true);
                    }
                });

    }

    private void showAdImage(File file) {
        if (file == null) {
            navigateHome(true);
            return;
        }
        SimpleTarget target = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                showImage(resource, glideAnimation);
            }

            public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable can arrive after the view has detached; in that case it is dropped.
                if (!isViewAttached()) {
                    return;
                }
                // Fades from transparent to opaque over 1000 ms. fillAfter keeps the opaque end
                // state instead of snapping back.
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setDuration(1000);
                alpha.setFillEnabled(true);
                alpha.setFillAfter(true);

                getView().getAdImage().setVisibility(View.VISIBLE);
                getView().getAdImage().setImageDrawable(resource);
                getView().getAdImage().startAnimation(alpha);
                // The countdown starts only once the image is shown, so the five seconds count
                // from display.
                startCountdown();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                navigateHome(true);
            }
        };


        // Loads the downloaded file, not the URL, into the target; DiskCacheStrategy.SOURCE caches
        // the source data.
        Glide.with(getView().provideContext()).load(file).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    private void startCountdown() {
        // intervalRange(0, 6, 0, 1 s) emits ticks 0 to 5, the first at once and then one per
        // second. The subscription is registered with addDisposable from the base presenter.
        addDisposable(Flowable.intervalRange(0, 5 + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().setSkipVisibility(View.VISIBLE);
                        // Maps each tick to seconds left: tick 0 shows 5 and tick 5 shows 0.
                        // Completion right after tick 5, about five seconds in, navigates home.
                        int countDownSeconds = (int) (5 - tick);
                        getView().setSkipText(countDownSeconds);

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        navigateHome(true);
                    }
                }).subscribe());
    }


    private void navigateHome(boolean animated) {
        if (!isViewAttached()) {
            return;
        }
        // True navigates at once. False waits about one second, because intervalRange(0, 2) emits
        // at 0 s and 1 s and completes after the second tick.
        if (animated) {
            dispatchNavigation(false);
        } else {
            Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            dispatchNavigation(false);
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * False calls skipToMain and true calls finishSplash. Every caller passes false.
     */
    private void dispatchNavigation(boolean isFirstLaunched) {
        // Checked again because the delayed path can arrive after the view has detached.
        if (!isViewAttached()) {
            return;
        }
        if (!isFirstLaunched) {
            getView().skipToMain();
        } else {
            getView().finishSplash();
        }
    }
}
