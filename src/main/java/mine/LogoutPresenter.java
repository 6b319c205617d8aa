/*
 * Logout presenter whose behaviour comes wholly from LoginPresenterImpl.
 */
package mine;

import app.presenter.LoginPresenterImpl;

public class LogoutPresenter extends LoginPresenterImpl<LogoutContract.View>
        implements LogoutContract.Presenter {

}
