/*
 * Presenter contract extended with a query of whether a user is logged in.
 */
package app.presenter;

import app.base.BaseView;
import app.base.MvpPresenter;

public interface LoginPresenter<V extends BaseView> extends MvpPresenter<V> {

    boolean isLogin();
}
