/*
 * Sends a password change request: each of the three entered passwords is encrypted with
 * PasswordEncryptor and posted as a map to the change-password URL through the inherited loading
 * wrapper. On a response, the server's message is shown and the view finishes with RESULT_OK;
 * failures go to the inherited error consumer with a fixed failure text.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.daldenia.busi.network.bean.BBSBean4SSO;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import crypto.PasswordEncryptor;
import login.LoginApi;
import login.LoginUrls;
import app.network.RetrofitManager;
import app.presenter.LoginPresenterImpl;

/**
 * 修改密码Presenter
 */
public class ChangePasswordPresenter extends LoginPresenterImpl<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    @Override
    public void register(String oldPwd, String newPwd, String confirmPwd) {

        Map<String, String> queryCond = new HashMap<>();
        // All three values are encrypted the same way before sending, so the server compares
        // encrypted forms rather than plain text.
        queryCond.put("oldPwd",PasswordEncryptor.encrypt(oldPwd));
        queryCond.put("newPwd",PasswordEncryptor.encrypt(newPwd));
        queryCond.put("confirmPwd",PasswordEncryptor.encrypt(confirmPwd));
        RetrofitManager.createService(LoginApi.class).changePassword(LoginUrls.changePwdUrl, queryCond)
                .compose(composeWithLoading())
                .subscribe(new Consumer<BBSBean4SSO<String>>() {
                    @Override
                    public void accept(BBSBean4SSO<String> it) throws Exception {
                        // The response can arrive after the screen is gone, so the view is touched
                        // only while attached; otherwise the result is dropped.
                        if (isViewAttached()) {
                            getView().showErrorMessage(it.getMessage());
                            // An empty Intent with RESULT_OK tells the calling screen that the
                            // request returned a response rather than an error.
                            getView().finishWithResult(Activity.RESULT_OK, new Intent());
                        }
                    }
                }, errorConsumer("修改密码失败"));
    }
}
