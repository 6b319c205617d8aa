/*
 * Adds view attach, detach and lookup to the reactive presenter contract.
 */
package app.base;

/**
 * MVP基类Presenter 抽象接口
 */

public interface MvpPresenter<V extends BaseView> extends RxPresenter {

    void attachView(V view);

    boolean isViewAttached();

    void detachView();

    V getView();
}
