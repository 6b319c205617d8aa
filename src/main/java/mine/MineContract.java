/*
 * Contract for the mine page: the presenter loads the section list and logs out, while the view
 * renders that list, shows a brand and navigates to login.
 */
package mine;

import app.base.ErrorPresentingView;
import app.presenter.LoginPresenter;

import com.daldenia.app.mine.model.AppBrand;

import java.util.List;

public interface MineContract {
    interface View extends ErrorPresentingView {
        void setMineConfig(List<Object> modelList);

        void confirmClearCache();

        void navigateToLogin();

        void showBrand(AppBrand brand);
    }

    interface Presenter extends LoginPresenter<View> {
        void loadMineConfig();


        void logout();
    }
}
