/*
 * Reactive half of the presenter contract: factories for ObservableTransformers that add threading
 * and loading handling to ExBaseEntity streams, an adapter for error consumers, and tracking of
 * subscriptions so they can be cancelled together.
 */
package app.base;

import com.daldenia.component.network.bean.ExBaseEntity;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 响应式Presenter
 */
public interface RxPresenter {

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading();

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading(final boolean showLoading);

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithMessage(final String message);

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeWithLoading(String message);

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeAllowingErrors();

    <T extends ExBaseEntity> ObservableTransformer<T, T> composeAllowingErrors(final boolean showLoading);

    /**
     * Builds an onError handler that falls back to defaultMessage.
     */
    Consumer<Throwable> errorConsumer(final String defaultMessage);

    void addDisposable(Disposable disposable);

    void dispose();
}
