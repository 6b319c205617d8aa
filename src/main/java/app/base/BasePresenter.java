/*
 * Base MVP presenter that holds its view weakly and wraps RxJava streams of ExBaseEntity
 * responses: it moves work to an io thread and results to the main thread, drives the view's
 * loading indicator, reports login expiry and turns unsuccessful responses into errors. Every
 * public compose method leads to applyRequestPipeline through two small transformer builders. They
 * differ only in the loading flag, the message text and whether failures are tolerated. Each
 * subscription is stored in a shared CompositeDisposable, so dispose() cancels all pending
 * requests.
 */
package app.base;

import android.text.TextUtils;

import com.quarinex.cms.config.util.CmsConfigException;
import com.daldenia.component.network.bean.ExBaseEntity;
import com.daldenia.component.network.exception.KResultException;
import com.daldenia.component.network.exception.KRetrofitException;

import app.network.ResultTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * MVP基类Presenter
 */

public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {

    /**
     * Held weakly, so the presenter does not keep a finished screen alive; the view can vanish
     * without detachView being called, which is why every UI call rechecks isViewAttached.
     */
    private WeakReference<V> view;

    /**
     * Created lazily by addDisposable and replaced once disposed; stays null until the first
     * subscription.
     */
    private CompositeDisposable disposables;

    @Override
    public void attachView(V view) {
        this.view = new WeakReference<V>(view);
    }

    @Override
    public boolean isViewAttached() {
        // False when never attached, after detachView, or once the view has been garbage
        // collected.
        return view != null && view.get() != null;
    }

    @Override
    public V getView() {
        return view != null ? view.get() : null;
    }

    @Override
    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading() {
        // Default: show the loading indicator with an empty message, and fail on unsuccessful
        // responses.
        return composeWithLoading(true);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading(final boolean showLoading) {
        return buildTransformer(showLoading, "");
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithMessage(final String message) {
        // Same pipeline as composeWithLoading(String): loading is always shown, with the given
        // text.
        return buildTransformer(true, message);
    }

    private <T extends ExBaseEntity> ObservableTransformer<T, T> buildTransformer(final boolean showLoading, final String message) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return applyRequestPipeline(upstream, showLoading, message, false);
            }
        };
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading(String message) {
        return buildTransformer(true, message);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeAllowingErrors() {
        // Like composeWithLoading(), but unsuccessful responses reach onNext instead of becoming
        // KResultException.
        return composeAllowingErrors(true);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> composeAllowingErrors(final boolean showLoading) {
        return buildErrorTolerantTransformer(showLoading, "");
    }

    private <T extends ExBaseEntity> ObservableTransformer<T, T> buildErrorTolerantTransformer(final boolean showLoading, final String message) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return applyRequestPipeline(upstream, showLoading, message, true);
            }
        };
    }

    /**
     * Operator order matters: the thread switch comes first, so item and error callbacks below run
     * on the main thread. Upstream errors pass through ErrorMapper, but a KResultException thrown
     * further down does not, because it arises after onErrorResumeNext.
     */
    private <T extends ExBaseEntity> Observable<T> applyRequestPipeline(final Observable<T> upstream, final boolean showLoading, final String message, final boolean allowErrors) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ResultTransformer.ErrorMapper())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription, before the request starts; registering the
                        // disposable here is what lets dispose() cancel a call that is still
                        // running.
                        if (isViewAttached() && showLoading) {
                            getView().showLoadingMessage(message);
                        }
                        addDisposable(disposable);
                    }
                })
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T response) throws Exception {
                        if (isViewAttached() && showLoading) {
                            getView().hideLoadingProgress();
                        }
                        // Checked before the success test below, so an expired-login response
                        // notifies the view even when it is then turned into an error.
                        if (response.isExpireLogin() && isViewAttached()) {
                            getView().onLoginExpired();
                        }
                    }
                })
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T response) throws Exception {
                        // Throwing here turns the item into onError, so doOnError below still runs
                        // and the subscriber receives the code and message; with allowErrors true
                        // the response passes through unchanged.
                        if (!response.isSuccessful() && !allowErrors) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only these two exception types show a message here; others, including
                        // KResultException, are left to the subscriber, for example via
                        // errorConsumer.
                        if ((throwable instanceof KRetrofitException || throwable instanceof CmsConfigException) && isViewAttached()) {
                            getView().showErrorMessage(throwable.getMessage());
                        }

                        // Hides loading on failure as well, because no onNext arrived to do it
                        // when the request itself failed.
                        if (isViewAttached() && showLoading) {
                            getView().hideLoadingProgress();
                        }
                    }
                });
    }

    @Override
    public Consumer<Throwable> errorConsumer(final String defaultMessage) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showError(throwable, defaultMessage);
            }
        };
    }

    public void showError(Throwable t, String defaultMessage) {
        if (isViewAttached()) {
            getView().hideLoadingProgress();
            // Prefers the exception's own text; for example, a throwable with an empty message and
            // default "Load failed" shows "Load failed".
            final String message = (!TextUtils.isEmpty(t.getMessage())) ? t.getMessage() : defaultMessage;
            getView().showErrorMessage(message);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so after dispose()
        // a fresh container is needed for new requests to run.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            // Cancels every tracked subscription; the next addDisposable starts a new container.
            disposables.dispose();
        }
    }
}
