/*
 * Declares the contract for the register screen: the presenter takes an old password, a new
 * password and a confirmation, and the view is told when registration succeeds.
 */
package app.account;

import app.base.ErrorPresentingView;
import app.base.MvpPresenter;

public interface RegisterContract {
    interface RegisterView extends ErrorPresentingView {
        void onRegisterSuccess();
    }

    interface RegisterPresenter extends MvpPresenter<RegisterView> {

        void register(String oldPassword, String newPassword, String confirmPassword);
    }
}
