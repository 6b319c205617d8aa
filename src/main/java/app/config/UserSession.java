/*
 * Holds the login session and server config as a lazily created singleton. The login model is
 * cached in memory and mirrored as JSON under the "user_info" preference. Launch config, app
 * setting, platform number and the password switch live only in AppPrefs. The config JSON is
 * parsed with fastjson on each read, so bad data shows up as defaults or null.
 */
package app.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.daldenia.busi.model.AppLaunchConfig;
import com.daldenia.busi.model.AppSettingConfig;
import com.daldenia.busi.model.LSLoginInfoModel;

import java.util.List;

public class UserSession {

    /**
     * In-memory copy of the login model. Null means not loaded yet, so the next
     * getLsLoginInfoModel reads it from preferences.
     */
    private LSLoginInfoModel loginInfo;

    private UserSession() {
    }


    public static class BusinessType {
        public static final String BUSINESS_TYPE_ONE = "1";
        public static final String BUSINESS_TYPE_TWO = "2";
    }


    public void clearStoreCode() {
        AppPrefs.remove("storeCode");
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which happens on the first getInstance
         * call.
         */
        static UserSession INSTANCE = new UserSession();
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCacheLoginInfo(LSLoginInfoModel loginInfo) {
        this.loginInfo = loginInfo;
    }

    public LSLoginInfoModel getLsLoginInfoModel() {
        // Never returns null. An empty pref, a null parse result or a parse error each leave a
        // blank model, and a parse error also removes the stored JSON.
        if (loginInfo == null) {
            try {
                String content = AppPrefs.getString("user_info", "");
                if (!TextUtils.isEmpty(content)) {
                    loginInfo = JSON.parseObject(content, LSLoginInfoModel.class);
                }
                if (loginInfo == null) {
                    loginInfo = new LSLoginInfoModel();
                }
            } catch (Exception e) {
                AppPrefs.remove("user_info");
                loginInfo = new LSLoginInfoModel();
            }
        }
        return loginInfo;
    }

    public String getPlatformNum() {
        return AppPrefs.getString("lsplatformnum", "");
    }

    public void setPlatformNum(String platformNum) {
        AppPrefs.putString("lsplatformnum", platformNum);
    }


    public void setLsLoginInfoModel(LSLoginInfoModel loginInfo) {
        try {
            // Persists before updating the cache. If serialization throws, only the in-memory
            // model changes and the stored session stays as it was.
            AppPrefs.putString("user_info", JSON.toJSONString(loginInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loginInfo = loginInfo;
    }

    /**
     * Reads the stored session first if needed, so a login saved before a restart still counts.
     */
    public boolean isLogin() {
        LSLoginInfoModel loginInfo = getLsLoginInfoModel();
        // Both user id and token must be non-empty, so the blank model left by a missing or
        // corrupt stored session counts as logged out.
        return !TextUtils.isEmpty(loginInfo.getUserId()) && !TextUtils.isEmpty(loginInfo.getToken());
    }

    public void clearLoginInfo() {
        loginInfo = null;
        AppPrefs.putString("user_info", "");
        AppPrefs.putString(StorageKeys.USER_INFO, "");
    }

    public boolean isEnableMerchantEntry() {
        AppLaunchConfig appLaunchConfig = getAppLaunchConfig();
        if (appLaunchConfig == null || appLaunchConfig.getEntryInfo() == null) {
            return false;
        }
        return appLaunchConfig.getEntryInfo().isStatus();
    }


    public boolean hasLaunchConfig() {
        return AppPrefs.contains("ls_launch_config");
    }

    public AppLaunchConfig getAppLaunchConfig() {
        try {
            // May return null when parsing yields nothing, a case isEnableMerchantEntry checks;
            // only a thrown parse error gives an empty config.
            return JSON.parseObject(AppPrefs.getString("ls_launch_config", ""), AppLaunchConfig.class);
        } catch (Exception e) {
            return new AppLaunchConfig();
        }
    }

    public List<String> getCookieDomainList() {
        List<String> cookieDomains = null;
        try {
            // A null parse result throws when getCookie_domain is called and is caught with the
            // other errors, so any failure returns null.
            AppSettingConfig appSettingConfig = JSON.parseObject(AppPrefs.getString("ls_appsetting_config", ""), AppSettingConfig.class);
            cookieDomains = appSettingConfig.getCookie_domain();
        } catch (Exception e) {
            // No Action
        }

        return cookieDomains;
    }

    public void saveLaunchConfig(String config) {
        AppPrefs.putString("ls_launch_config", config);
    }

    public void saveAppSettingConfig(String config) {
        AppPrefs.putString("ls_appsetting_config", config);
    }

    public void setSimplePwdSwitch(String flag) {
        AppPrefs.putString("login_pwd_switch", flag);
    }

    public String getSimplePwdSwitch() {
        return AppPrefs.getString("login_pwd_switch", "false");
    }

    public String getBusinessType() {
        LSLoginInfoModel lsLoginInfoModel = getLsLoginInfoModel();
        if (lsLoginInfoModel == null) {
            return BusinessType.BUSINESS_TYPE_TWO;
        }
        return lsLoginInfoModel.getBusinessType();
    }

}
