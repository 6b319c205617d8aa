package mine;

import app.base.ErrorPresentingView;
import app.presenter.LoginPresenter;

import com.daldenia.app.mine.model.AppBrand;

import java.util.List;

public interface MineContract {
    /**
     * setMineConfig gets null after a failed load, not only a list.
     */
    interface View2 extends ErrorPresentingView {
        void setMineConfig(List<Object> modelList);

        void showEmptyView();

        void navigateToLogin();

        void showBrand(AppBrand brand);
    }

    interface Presenter extends LoginPresenter<View2> {
        void loadMineConfig();


        /**
         * MinePresenter calls navigateToLogin after success, failure, or when nobody is signed in.
         */
        void logout();
    }
}
