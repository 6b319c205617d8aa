/*
 * Drives the phone-and-password login screen. doLogin validates the input, serializes the
 * credentials to JSON, RSA-encrypts them and posts them. If the reply lists SSO users, the view
 * picks a platform and loginWithPlatform re-runs doLogin with the stored mobile and password.
 * Otherwise checkPasswordExpire queries expiry, showPasswordTip may show a dialog, and
 * fetchBusiLoginInfo loads business login info before saveLoginInfo stores the session and
 * onLoginSuccess posts a LoginEvent. The fields loginMobile, password and platformNum carry state
 * between these calls, so loginWithPlatform relies on an earlier loginWithPassword; without one,
 * doLogin rejects the empty mobile.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.LogoutEvent;
import com.daldenia.app.login.model.BLoginInfo;
import com.daldenia.app.login.model.PasswordExpireInfo;
import com.daldenia.busi.event.LoginEventType;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.busi.network.bean.BBSBean4BApi;
import com.daldenia.busi.network.bean.BBSBean4SSO;
import com.daldenia.busi.network.bean.BBSBeanContent4BApi;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.daldenia.busi.ui.dialog.DialogButtonListener;
import com.daldenia.component.network.exception.KResultException;

import cipher.CipherUtil;
import cipher.RsaCipher;
import app.config.AppPrefs;
import app.config.UserSession;
import crypto.PasswordEncryptor;
import login.LoginApi;
import login.LoginUrls;
import app.network.RetrofitManager;
import app.presenter.LoginPresenterImpl;
import app.security.RepeatCharUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录Presenter
 */
public class LoginPresenter extends LoginPresenterImpl<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    /**
     * Stays true when handleIntent gets a null intent; onLoginComplete receives it, so a login
     * started from launch is reported like an account change.
     */
    private boolean fromLaunch = true; // 是否从Lunch页面打开
    /**
     * Computed in saveLoginInfo and read by onLoginSuccess to choose ACCOUNT_CHANGED or
     * ACCOUNT_UNCHANGED.
     */
    private boolean mobileChanged = true; // 手机号是否发生了变化
    /**
     * Holds the number read by showSavedMobile, i.e. the one saved by the previous successful
     * login; saveLoginInfo compares the new number against it.
     */
    public String mobile; // 手机号
    /**
     * These three are stored by doLogin so that a later platform choice can resend the same
     * credentials.
     */
    private String loginMobile; // 保存的登录手机号
    private String platformNum; // 保存的当前登录平台
    /**
     * Also read by showPasswordTip to judge password strength after login.
     */
    private String password; // 保存的密码
    /**
     * One service instance serves the login, expiry and business-info requests.
     */
    private final LoginApi api = RetrofitManager.createService(LoginApi.class);

    /**
     * 读取保存的手机号并显示在界面上
     */
    @Override
    public void showSavedMobile() {
        // The empty default means nothing is filled in when no login has been saved yet.
        mobile = AppPrefs.getString("user_mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            getView().setUserInfo(mobile);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent leaves fromLaunch at its default true and posts no logout.
        if (intent == null) {
            return;
        }
        fromLaunch = intent.getBooleanExtra("launch", false);
        // Opening the screen without the launch flag, including when the extra is missing, posts a
        // LogoutEvent carrying the view's id.
        if (!fromLaunch) {
            EventBusHelper.post(new LogoutEvent(getView().provideId()));
        }
    }

    @Override
    public void logout() {
        if (isViewAttached()) {
            getView().onLoginFailed();
        }
    }

    @Override
    public void loginWithPlatform(String platformNum) {
        // An empty choice is ignored and the stored platform is left as it was.
        if (TextUtils.isEmpty(platformNum)) {
            return;
        }
        this.platformNum = platformNum;
        doLogin(loginMobile, password, platformNum);
    }

    @Override
    public void loginWithPassword(String phone, String pwd) {
        // Uses the stored platform, which doLogin clears when the number differs from the previous
        // attempt.
        doLogin(phone, pwd, platformNum);
    }


    private void doLogin(String userMobile, String password, String platformNum) {
        if (TextUtils.isEmpty(userMobile)) {
            getView().showErrorMessage("请输入手机号");
            getView().showPhoneError();
            return;
        }

        // Requires exactly 11 digits starting with 1; a 10-digit string or one starting with 2
        // fails.
        if (!userMobile.matches("^[1]\\d{10}$")) {
            getView().showErrorMessage("请输入正确手机号");
            getView().showPhoneError();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showErrorMessage("请输入密码");
            // An empty password marks the password field as wrong.
            getView().showPasswordError();
            return;
        }

        //手机号变化则要清除platform
        if (!TextUtils.equals(loginMobile, userMobile)) {
            // Both the field and the parameter are cleared. The request then omits platformNum,
            // and a later loginWithPlatform cannot reuse a platform chosen for another number.
            this.platformNum = "";
            platformNum = "";
        }

        // Credentials are stored before the request so that a platform chosen from a returned user
        // list can reuse them.
        loginMobile = userMobile;
        this.password = password;
        Map<String, String> queryCond = new HashMap(2);
        queryCond.put("loginMobile", userMobile);
        queryCond.put("password", PasswordEncryptor.encrypt(password));
        queryCond.put("loginSourceCode", "app");
        // When platformNum is empty the key is left out rather than sent empty.
        if (!TextUtils.isEmpty(platformNum)) {
            queryCond.put("platformNum", platformNum);
        }

        String data = "";
        try {
            // The whole map, with its password already encrypted, is serialized to JSON and then
            // encrypted with an RSA public key, so the request carries a single ciphertext string.
            String json = JSON.toJSONString(queryCond);
            byte[] PUBLIC_KEY = RsaCipher.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwnkQjzKAy8EaWwtjTyB9P0fmRoil9GM4Ny9aWaAYEs7TnPQCodDjh/ZwQhd8OSYYiKgkh5OZRosvDITcOQVlIfFviyetqBiw7YzZb8UKinKV18MvIeSQ3GpRbDesurNviWJkyCR8+HxzSVWW4u3nmXiy0w5AW3Fgr13woIO4G9QIDAQAB");
            // Newlines in the encoded ciphertext are stripped so the payload is one line.
            data = RsaCipher.encode(CipherUtil.encryptByPublicKey(json.getBytes(), PUBLIC_KEY)).replaceAll("\\n", "");
        } catch (Exception e) {
            // If encryption throws, data stays the empty string and the request is still sent with
            // it.
            e.printStackTrace();
        }

        // The spinner shown on subscribe stays up through the expiry check; it is hidden by the
        // platform-list branch, the error handler, showPasswordTip's dialog path or
        // fetchBusiLoginInfo's success handler.
        api.loginJson(LoginUrls.ssoLoginUrl, data)
                .compose(composeWithLoading(false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable it) throws Exception {
                        if (isViewAttached()) {
                            getView().showLoadingProgress();
                        }
                    }
                })
                .map(new Function<BBSBean4SSO<LSLoginInfoModel>, LSLoginInfoModel>() {
                    @Override
                    public LSLoginInfoModel apply(BBSBean4SSO<LSLoginInfoModel> it) throws Exception {
                        // Reduces the SSO envelope to its login model; a null here would fail the
                        // map and reach the error handler instead.
                        return it.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LSLoginInfoModel>() {
                    @Override
                    public void accept(LSLoginInfoModel it) throws Exception {

                        // 如果当前界面已销毁，则后续不处理
                        if (!isViewAttached()) {
                            return;
                        }

                        //有用户列表时交给界面选择平台
                        if (hasSsoUsers(it)) {
                            getView().hideLoadingProgress();
                            getView().showPlatforms(it.getSsoUserVoList());
                        } else {
                            // 校验密码是否过期
                            checkPasswordExpire(it);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) throws Exception {
                        // 如果当前界面已销毁，则后续不处理
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        // Falls back to a generic failure text when the exception has no message.
                        String message = TextUtils.isEmpty(it.getMessage()) ? "登录失败" : it.getMessage();
                        getView().showErrorMessage(message);

                        // Only result exceptions with these two codes mark a field, one the phone
                        // and one the password; other errors only show the message.
                        if (it instanceof KResultException) {
                            KResultException kResultException = (KResultException) it;
                            if (TextUtils.equals(kResultException.getCode(), "2005023")) {
                                getView().showPhoneError();
                            } else if (TextUtils.equals(kResultException.getCode(), "2005024")) {
                                getView().showPasswordError();
                            }
                        }

                    }
                });
    }

    /**
     * 验证密码是否过期
     */
    private void checkPasswordExpire(final LSLoginInfoModel it) {
        if (it == null) {
            return;
        }

        Map<String, String> queryCond = new HashMap(2);
        // String concatenation turns each value into text, with null becoming the text "null".
        queryCond.put("userId", "" + it.getUserId());
        queryCond.put("token", "" + it.getToken());
        queryCond.put("platformNum", "" + it.getPlatformNum());
        queryCond.put("loginSourceCode", "app");
        // The map is serialized first and then nested as a string under the body's queryCond key,
        // so it is JSON inside JSON.
        String queryCondJson = JSON.toJSONString(queryCond);

        JSONObject body = new JSONObject();
        body.put("queryCond", queryCondJson);

        api.queryPasswordExpire(LoginUrls.queryPwdExpireUrl, body.toJSONString())
                .compose(composeWithLoading(false))
                .subscribeOn(Schedulers.io())
                .map(new Function<BBSBeanContent4BApi<PasswordExpireInfo>, PasswordExpireInfo.Result>() {
                    @Override
                    public PasswordExpireInfo.Result apply(BBSBeanContent4BApi<PasswordExpireInfo> bean4BApi) throws Exception {
                        // A null returned here fails the map in RxJava, so the error handler below
                        // runs and also calls showPasswordTip with no expiry info.
                        return bean4BApi.getContent() == null ? null : bean4BApi.getContent().getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PasswordExpireInfo.Result>() {
                    @Override
                    public void accept(PasswordExpireInfo.Result result) throws Exception {
                        showPasswordTip(result, it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 查询失败时按无过期信息处理
                        showPasswordTip(null, it);
                    }
                });
    }

    /**
     * 弹出密码过期提示
     */
    private void showPasswordTip(PasswordExpireInfo.Result result, final LSLoginInfoModel it) {

        // Normalizing a null password to empty lets the strength checks run; an empty one then
        // counts as too short.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        boolean repeatedChars = RepeatCharUtils.isRepeatedChars(password);
        //密码位数太短或包含重复的字符
        boolean shortOrRepeatPwd = repeatedChars || password.length() < 8;
        //简单密码开关
        String simplePwdSwitch = UserSession.getInstance().getSimplePwdSwitch();

        // 密码过期提示的逻辑
        boolean showCancel = true;
        boolean showTip = false;
        String message = null;
        //密码位数太短或包含重复的字符
        if (shortOrRepeatPwd) {

            showTip = true;
            // When the simple-password switch is "true" in any letter case, the weak-password tip
            // cannot be dismissed.
            showCancel = !"true".equalsIgnoreCase(simplePwdSwitch);
            message = "尊敬的用户，您的账号安全级别过低，请及时修改密码！";
        }

        // 密码过期提示
        if (result != null && "true".equalsIgnoreCase(result.getExpiredTip())) {
            int expireDays = 0;
            try {
                // An unparsable or missing day count stays 0 and is treated as already expired;
                // "3" gives the upcoming-expiry message, "0" or "abc" the expired one.
                expireDays = Integer.parseInt(result.getExpireDays());
            } catch (Exception ex) {
            }
            if (expireDays <= 0) {
                // 已经过期，不允许取消
                showTip = true;
                showCancel = false;
                message = "尊敬的用户，您的账号密码已过期，请及时修改密码！";
            } else {
                // 即将过期
                showTip = true;
                message = "尊敬的用户，您的账号密码即将过期，请及时修改密码！";
            }
        }

        // With no tip, the flow goes straight to business login info without re-showing the
        // spinner, since the login spinner is still up.
        if (!showTip) {
            fetchBusiLoginInfo(loginMobile, it, false);
            return;
        }

        // The no-tip path above runs even after the view detaches; only the dialog needs the view.
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoadingProgress();

        DialogButtonListener listener = new DialogButtonListener() {
            @Override
            public void onCancel() {
                // Skipping the change continues the login; passing true re-shows the spinner that
                // was hidden before the dialog.
                fetchBusiLoginInfo(loginMobile, it, true);
            }

            @Override
            public void onConfirm() {

                if (!isViewAttached()) {
                    return;
                }
                //同步到UserSession中
                LSLoginInfoModel loginInfoModel = new LSLoginInfoModel();
                loginInfoModel.setUserId(it.getUserId());
                loginInfoModel.setPlatformNum(it.getPlatformNum());
                UserSession.getInstance().setLsLoginInfoModel(loginInfoModel);
                UserSession.getInstance().setPlatformNum(it.getPlatformNum());

                getView().toModifyPassword();
            }
        };

        BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                .setConfirmText("去修改")
                .setCancelText("暂不修改")
                .setVisibleCancel(showCancel)
                .setMessage(message)
                .setListener(listener);
        getView().showDialog(builder.build());
    }

    /**
     * user信息列表不为空
     */
    private boolean hasSsoUsers(LSLoginInfoModel it) {
        if (it == null) {
            return false;
        }
        if (it.getSsoUserVoList() == null || it.getSsoUserVoList().isEmpty()) {
            return false;
        }
        return true;
    }

    private void saveLoginInfo(String phone, LSLoginInfoModel lsLoginInfo, BLoginInfo busiLoginInfo) {
        // 保存用户账号
        AppPrefs.putString("user_mobile", phone);

        // 1.本次登录与前次账号是否发生变化，若有则清空之前的信息
        lsLoginInfo.setMobile(phone);
        // mobile still holds the number read in showSavedMobile(), so this compares with the
        // previously saved number even though the preference was just overwritten. It stays true if
        // showSavedMobile() never ran.
        mobileChanged = !TextUtils.equals(mobile, phone);
        UserSession.getInstance().setPlatformNum(lsLoginInfo.getPlatformNum());
        // Links the business uid into the SSO model before it is stored in the session.
        lsLoginInfo.setcUid(busiLoginInfo.getUid());
        if (mobileChanged) {
            // The store code kept for a previous account is cleared when the number differs.
            UserSession.getInstance().clearStoreCode();
        }

        // 2.更新并保存用户状态信息
        UserSession.getInstance().setLsLoginInfoModel(lsLoginInfo);
        onLoginSuccess(lsLoginInfo);
    }

    @SuppressLint("CheckResult")
    private void fetchBusiLoginInfo(final String phone, final LSLoginInfoModel lsLoginInfo, final boolean showLoading) {
        if (lsLoginInfo == null) {
            return;
        }

        // Unlike the two earlier requests, this subscription is passed to addDisposable.
        addDisposable(api.getLoginInfo(LoginUrls.loginInfoUrl, lsLoginInfo.getPlatformNum())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // showLoading is true only on the dialog's cancel path, where the spinner
                        // had been hidden.
                        if (showLoading && isViewAttached()) {
                            getView().showLoadingProgress();
                        }
                    }
                })
                .map(new Function<BBSBean4BApi<BLoginInfo>, BLoginInfo>() {
                    @Override
                    public BLoginInfo apply(BBSBean4BApi<BLoginInfo> it) throws Exception {
                        // Fails only when both the code check and the success flag are false; the
                        // thrown KResultException goes to errorConsumer.
                        if (!it.isVaildCode() && !it.isSuccessful()) {
                            throw new KResultException(it.errCode, TextUtils.isEmpty(it.getMessage()) ? "登录失败" : it.getMessage());
                        }
                        // Null data is replaced with an empty BLoginInfo, since RxJava's map may
                        // not return null and saveLoginInfo needs an object.
                        return it.getData() == null ? new BLoginInfo() : it.getData();
                    }
                })
                .subscribe(new Consumer<BLoginInfo>() {
                    @Override
                    public void accept(BLoginInfo it) throws Exception {
                        // Only the spinner call depends on the view being attached; saving runs
                        // either way.
                        if (isViewAttached()) {
                            getView().hideLoadingProgress();
                        }
                        saveLoginInfo(phone, lsLoginInfo, it);
                    }
                }, errorConsumer("登录失败")));
    }

    @Override
    public void onLoginSuccess(LSLoginInfoModel loginInfoModel) {
        // 1.抛出登录通知
        int eventType = mobileChanged ? LoginEventType.ACCOUNT_CHANGED : LoginEventType.ACCOUNT_UNCHANGED;
        // The event identifies its sender by the hash code of the view's context.
        EventBusHelper.post(new LoginEvent((getView().provideContext().hashCode()), eventType));

        // 2.通知界面登录完成
        getView().onLoginComplete(mobileChanged || fromLaunch);
    }
}
