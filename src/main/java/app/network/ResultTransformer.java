/*
 * Wraps an Observable of response entities so that transport errors are converted by
 * NetworkExceptionHandler and entities whose isSuccessful() is false become KResultException
 * errors carrying their code and message. Callers apply resultTransformer() with compose; only
 * successful entities reach onNext.
 */
package app.network;

import com.daldenia.component.network.bean.ExBaseEntity;
import com.daldenia.component.network.exception.KResultException;
import com.daldenia.component.network.exception.NetworkExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResultTransformer {

    public static <T extends ExBaseEntity> ObservableTransformer<T, T> resultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Order matters: onErrorResumeNext sits before flatMap, so only upstream errors
                // pass through ErrorMapper, while the KResultException raised by SuccessFilter is
                // emitted downstream unchanged.
                return upstream.onErrorResumeNext(new ErrorMapper<T>()).flatMap(new SuccessFilter<T>());
            }
        };
    }

    /**
     * 根据isSuccessful对数据进行解析.
     * 成功时立即转发,否则抛出异常.
     */
    public static class SuccessFilter<T extends ExBaseEntity> implements Function<T, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(T data) throws Exception {
            if (data.isSuccessful()) {
                return Observable.just(data);
            } else {
                return Observable.error(new KResultException(data.getCode(), data.getMessage()));
            }
        }
    }

    /**
     * 将异常转换后作为错误继续发出.
     */
    public static class ErrorMapper<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable e) throws Exception {
            return Observable.error(NetworkExceptionHandler.handleException(e));
        }
    }
}
