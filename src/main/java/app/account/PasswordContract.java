package app.account;

import app.base.ErrorPresentingView;
import app.base.MvpPresenter;

public interface PasswordContract {
    interface PasswordView extends ErrorPresentingView {
        /**
         * 短信验证码已发送
         */
        void onSmsSent();

        /**
         * 密码修改成功
         */
        void onResetPasswordSuccess();
    }

    interface PasswordPresenter extends MvpPresenter<PasswordView> {

        /**
         * 提交手机号，获取短信验证码
         */
        void requestSmsCode(String phoneNumber);

        /**
         * 提交密码和短信，重置密码
         *
         * @param phoneNumber     手机号
         * @param smsCode         短信验证码
         * @param password        密码
         * @param passwordConfirm 确认密码
         */
        void resetPassword(String phoneNumber, String smsCode, String password, String passwordConfirm);
    }
}
