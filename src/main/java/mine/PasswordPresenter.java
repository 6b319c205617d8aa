/*
 * Password presenter whose behaviour comes wholly from LoginPresenterImpl.
 */
package mine;

import app.presenter.LoginPresenterImpl;

public class PasswordPresenter extends LoginPresenterImpl<PasswordContract.View>
    implements PasswordContract.Presenter {

}
