/*
 * Logout view and presenter contract; both only inherit their parent interfaces' members.
 */
package mine;

import app.base.ErrorPresentingView;
import app.presenter.LoginPresenter;

public interface LogoutContract {
    interface View extends ErrorPresentingView {
    }
    interface Presenter extends LoginPresenter<View> {
    }

}
