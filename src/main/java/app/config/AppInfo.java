/*
 * Gathers app-wide settings behind static getters: manifest metadata through MetaDataUtil,
 * endpoint URLs from ApiUrls, the debug flag from UVBaseApplication, and session data from
 * UserSession. Nothing is cached here, so every call reads its source again. Lists come back as
 * fresh ArrayLists that callers may modify. ThirdPartyAppIds groups the metadata ids of external
 * SDKs.
 */
package app.config;

import com.daldenia.busi.network.host.ApiUrls;
import com.daldenia.busi.network.host.ServerHost;
import com.daldenia.component.R;
import com.daldenia.component.app.UVBaseApplication;
import com.daldenia.component.util.MetaDataUtil;

import app.monitor.MonitorConfigDefaults;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

    public static ServerHost getServerHost() {
        // The running application's debug flag picks the DEBUG host; any other build gets RELEASE.
        return UVBaseApplication.Companion.isDebug()? ServerHost.DEBUG: ServerHost.RELEASE;
    }

    public static String getTrackId() {
        return MetaDataUtil.getAppNameFromMetaData();
    }

    public static String getAppCode() {
        return MetaDataUtil.getAppCodeFromMetaData();
    }

    public static String getAppCmsUrlTag() {
        return MetaDataUtil.getAppCmsUrlTagFromMetaData();
    }

    public static String getPlatformNum() {
        // Reads the platform number from the login model, not from the "lsplatformnum" preference
        // that UserSession.getPlatformNum returns.
        if (UserSession.getInstance().getLsLoginInfoModel() != null) {
            return UserSession.getInstance().getLsLoginInfoModel().getPlatformNum();
        } else {
            return "";
        }
    }

    public static int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    public static String getUpdateUrl() {
        return ApiUrls.versionConfigUrl;
    }

    public static List<String> getDefaultDomains() {
        final List<String> defaultDomains = new ArrayList<>();
        defaultDomains.add("shop-a.example");
        defaultDomains.add("shop-b.example");
        defaultDomains.add("shop-c.example");
        defaultDomains.add("shop-d.example");
        return defaultDomains;
    }

    public static List<String> getCookieDomains() {
        // Copies the stored cookie domains into a new list, so a missing or unparsable app setting
        // yields an empty list rather than null.
        List<String> list = new ArrayList<>();
        List<String> cookieDomainList = UserSession.getInstance().getCookieDomainList();
        if (cookieDomainList != null) {
            list.addAll(cookieDomainList);
        }

        return list;
    }

    public static String getWebViewUserAgent() {
        // The WebView user agent is the app code from metadata, the same value getAppCode returns.
        return AppInfo.getAppCode();
    }


    public static String getCCSConfigUrl() {
        return ApiUrls.ccsConfigUrl;
    }

    public static String getCCSDefaultJson() {
        return MonitorConfigDefaults.DEFAULT_JSON;
    }

    public static class ThirdPartyAppIds {

        public static String getSinaAppId() {
            return MetaDataUtil.getThirdSinaAppidFromMetaData();
        }

        public static String getWxAppId() {
            return MetaDataUtil.getThirdWxAppidFromMetaData();
        }

        public static String getQqAppId() {
            return MetaDataUtil.getThirdQQAppidFromMetaData();
        }

        public static String getBuglyAppId() {
            // Only the Bugly id depends on the debug flag, which is passed to MetaDataUtil.
            return MetaDataUtil.getThirdBuglyAppIdFromMetaData(UVBaseApplication.Companion.isDebug());
        }
    }

}
