/*
 * Validates the input for a two-step password reset and sends it to the account service through
 * the LoginApi Retrofit service. requestSmsCode asks the server to text a verification code to the
 * phone, and resetPassword then submits that code with the new password. Each step reports bad
 * input through the view's showErrorMessage and returns before any network call. Both requests use
 * the composeWithLoading transformer and errorConsumer from LoginPresenterImpl. The reset body is
 * a JSON map encrypted with an RSA public key and sent as a single encoded string.
 */
package app.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.daldenia.busi.network.bean.BBSBean4SSO;

import app.network.RetrofitManager;
import app.presenter.LoginPresenterImpl;
import app.security.RepeatCharUtils;

import cipher.CipherUtil;
import cipher.RsaCipher;
import crypto.PasswordEncryptor;
import login.LoginApi;
import login.LoginUrls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PasswordResetPresenter extends LoginPresenterImpl<PasswordContract.PasswordView>
        implements PasswordContract.PasswordPresenter {
    /**
     * One Retrofit service instance is created per presenter, when the presenter is constructed.
     */
    private final LoginApi accountApi = RetrofitManager.createService(LoginApi.class);

    @Override
    public void requestSmsCode(String phoneNumber) {
        // The checks run in order, so an empty phone gets the "enter phone" message rather than
        // the format message.
        if (TextUtils.equals("", phoneNumber)) {
            getView().showErrorMessage("请输入手机号");
            return;
        }
        // The pattern needs exactly 11 digits with a leading 1: 13800138000 passes, while
        // 23800138000 or a 10-digit number fails.
        if (!phoneNumber.matches("^[1]\\d{10}$")) {
            getView().showErrorMessage("请输入正确手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);

        accountApi.getVerifyCode(LoginUrls.verifyCodeUrl, params)
                .compose(this.<BBSBean4SSO<String>>composeWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BBSBean4SSO<String>>() {
                    @Override
                    public void accept(BBSBean4SSO<String> bbsResponse) throws Exception {
                        onSmsResponse(bbsResponse);
                    }

                    private void onSmsResponse(BBSBean4SSO<String> bbsResponse) throws Exception {
                        // The server's message text is passed to showErrorMessage before
                        // onSmsSent, so the user sees whatever text the response carries, even on
                        // success.
                        getView().showErrorMessage(bbsResponse.getMessage());
                        getView().onSmsSent();
                    }
                }, errorConsumer("获取验证码失败，请重新获取"));
    }

    @Override
    public void resetPassword(String phoneNumber, String smsCode, String password, String passwordConfirm) {
        String par = "";
        if (TextUtils.equals("", phoneNumber)) {
            getView().showErrorMessage("请输入手机号");
            return;
        }
        if (!phoneNumber.matches("^[1]\\d{10}$")) {
            getView().showErrorMessage("请输入正确手机号");
            return;
        }
        if (TextUtils.equals("", smsCode)) {
            getView().showErrorMessage("请输入验证码");
            return;
        }
        if (TextUtils.equals("", password)) {
            getView().showErrorMessage("请输入新密码");
            return;
        }
        // Only length is checked here, and 8 or more characters pass; the repeated-character check
        // waits until the confirmation is known to match.
        if (password.length() < 8) {
            getView().showErrorMessage("密码不符合规则请重新输入");
            return;
        }
        if (TextUtils.equals("", passwordConfirm)) {
            getView().showErrorMessage("请输入确认密码");
            return;
        }
        if (!TextUtils.equals(password, passwordConfirm)) {
            getView().showErrorMessage("两次输入的密码不一致");
            return;
        }
        // This runs last, after the two entries are known to be equal, so only one string needs
        // checking.
        if (RepeatCharUtils.isRepeatedChars(password)) {
            getView().showErrorMessage("密码过于简单，请重新设置");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("verifCode", smsCode);
        params.put("mobile", phoneNumber);
        // Each password is encrypted by PasswordEncryptor before it goes into the map, and the
        // whole map is encrypted again below.
        params.put("pwd", PasswordEncryptor.encrypt(password));
        params.put("confirmPwd", PasswordEncryptor.encrypt(passwordConfirm));

        try {
            // The map is serialised to JSON, encrypted with the embedded public key, encoded to
            // text by RsaCipher.encode and stripped of newlines, so it travels as one request
            // value.
            String json = JSON.toJSONString(params);
            byte[] cipher = CipherUtil.encryptByPublicKey(json.getBytes(),
                    RsaCipher.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwnkQjzKAy8EaWwtjTyB9P0fmRoil9GM4Ny9aWaAYEs7TnPQCodDjh/ZwQhd8OSYYiKgkh5OZRosvDITcOQVlIfFviyetqBiw7YzZb8UKinKV18MvIeSQ3GpRbDesurNviWJkyCR8+HxzSVWW4u3nmXiy0w5AW3Fgr13woIO4G9QIDAQAB"));
            String encodedCipher = RsaCipher.encode(cipher);
            par = encodedCipher.replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        accountApi.getBackPassword(LoginUrls.backPwdUrl, par)
                .compose(this.<BBSBean4SSO<String>>composeWithLoading())
                .subscribe(new Consumer<BBSBean4SSO<String>>() {
                    @Override
                    public void accept(BBSBean4SSO<String> bbsResponse) throws Exception {
                        onResetResponse(bbsResponse);
                    }

                    private void onResetResponse(BBSBean4SSO<String> bbsResponse) throws Exception {
                        // The response content is not inspected here; the view is told the reset
                        // succeeded whenever the request emits a result.
                        getView().onResetPasswordSuccess();
                    }
                }, errorConsumer("修改密码失败，请重试"));
    }
}
