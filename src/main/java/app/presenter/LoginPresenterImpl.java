/*
 * Base presenter for error-presenting views that answers isLogin from the UserSession singleton on
 * each call.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.ErrorPresentingView;
import app.config.UserSession;

public class LoginPresenterImpl<V extends ErrorPresentingView>
        extends BasePresenter<V>
        implements LoginPresenter<V> {

    @Override
    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

}
