package app.account;

import android.content.Intent;

import com.daldenia.busi.model.LSLoginInfoModel;

import app.base.ErrorPresentingView;

import java.util.ArrayList;

public interface LoginContract {
    /**
     * The presenter drives this view through onLoginComplete, showPlatforms, and marking the phone
     * or the password field as wrong.
     */
    interface LoginView extends ErrorPresentingView {
        void toModifyPassword();

        void onLoginFailed();

        /**
         * 显示平台选择
         */
        void showPlatforms(ArrayList<LSLoginInfoModel.Platform> platforms);

        /**
         * 通知界面登录完成
         */
        void onLoginComplete(boolean openMain);

        void showPhoneError();

        void showPasswordError();

        /**
         * 设置用户显示信息
         */
        void setUserInfo(String userInfo);
    }

    interface LoginPresenter extends app.base.MvpPresenter<LoginView> {

        void showSavedMobile();

        void handleIntent(Intent intent);

        /**
         * 保存登录信息
         */
        void onLoginSuccess(LSLoginInfoModel loginInfoModel);

        /**
         * Only the chosen platform is passed; unlike loginWithPassword, the phone number is not a
         * parameter here.
         */
        void loginWithPlatform(String platformNum);

        void loginWithPassword(String phoneNumber, String password);

        /**
         * 登出
         */
        void logout();
    }


}
