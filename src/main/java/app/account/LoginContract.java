package app.account;

import android.content.Intent;

import com.daldenia.busi.model.LSLoginInfoModel;

import app.base.ErrorPresentingView;

import java.util.ArrayList;

public interface LoginContract {
    /**
     * The presenter drives this view through setLoading, showPlatforms, and switching between the
     * password form and the SMS form.
     */
    interface LoginView extends ErrorPresentingView {
        void toModifyPassword();

        void onLoginFailed();

        /**
         * 显示平台选择
         */
        void showPlatforms(ArrayList<LSLoginInfoModel.Platform> platforms);

        /**
         * 设置是否显示载入图
         */
        void setLoading(boolean isLoading);

        void showPasswordLogin();

        /**
         * 显示手机号登录
         */
        void showSmsLogin();

        /**
         * 设置用户显示信息
         */
        void setUserInfo(String userInfo);
    }

    interface LoginPresenter extends app.base.MvpPresenter<LoginView> {

        void login();

        void handleIntent(Intent intent);

        /**
         * 保存登录信息
         */
        void onLoginSuccess(LSLoginInfoModel loginInfoModel);

        /**
         * Only the SMS code is passed; unlike loginWithPassword, the phone number is not a
         * parameter here.
         */
        void loginWithPhone(String smsCode);

        void loginWithPassword(String phoneNumber, String password);

        /**
         * 登出
         */
        void logout();
    }


}
