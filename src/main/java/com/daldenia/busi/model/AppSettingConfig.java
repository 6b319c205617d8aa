/*
 * A plain data model of app settings: the platform switches are held as strings, cookie domains as
 * a list of strings, and socket flags in the nested SocketConfigBean. Every accessor only reads or
 * writes its field, with no checks or conversion. Until a setter runs, the string, list and
 * socketConfig fields are null and the nested booleans are false. By the comment inside the class,
 * a *_off value of "1" means off and "0" means on.
 */
package com.daldenia.busi.model;

import db.Model;

import java.util.List;

public class AppSettingConfig implements Model {
    /**
     * ios_cache_off : 1   ios缓存开关 1代表关，0代表开
     * android_cache_off1 : 1   android缓存开关 1代表关，0代表开
     * ios_monitor_off : 1   ios自定义监测点开关 1代表关，0代表开
     * android_monitor_off : 1   android自定义监测点开关 1代表关，0代表开
     * ios_configcenter_on : 0   配置中心开关 0代表关，1代表开
     */

    private String ios_cache_off;
    /**
     * These switches are stored as text, so a check against the 1/0 values above has to compare
     * strings such as "1", and must also handle null when a value was never set.
     */
    private String android_cache_off1;
    private String ios_monitor_off;
    private String android_monitor_off;
    /**
     * The polarity is the reverse of the four *_off fields above: here "1" means on and "0" means
     * off.
     */
    private String ios_configcenter_on;

    /**
     * Null until setCookie_domain is called, and the setter stores the list reference it is given.
     */
    private List<String> cookie_domain;

    public String getIos_cache_off() {
        return ios_cache_off;
    }

    public void setIos_cache_off(String ios_cache_off) {
        this.ios_cache_off = ios_cache_off;
    }

    public String getAndroid_cache_off1() {
        return android_cache_off1;
    }

    public void setAndroid_cache_off1(String android_cache_off1) {
        this.android_cache_off1 = android_cache_off1;
    }

    public String getIos_monitor_off() {
        return ios_monitor_off;
    }

    public void setIos_monitor_off(String ios_monitor_off) {
        this.ios_monitor_off = ios_monitor_off;
    }

    public String getAndroid_monitor_off() {
        return android_monitor_off;
    }

    public void setAndroid_monitor_off(String android_monitor_off) {
        this.android_monitor_off = android_monitor_off;
    }

    public String getIos_configcenter_on() {
        return ios_configcenter_on;
    }

    public void setIos_configcenter_on(String ios_configcenter_on) {
        this.ios_configcenter_on = ios_configcenter_on;
    }

    /**
     * Null until setSocketConfig is called, so a caller has to check for null before reading any
     * socket flag through it.
     */
    private SocketConfigBean socketConfig;

    public SocketConfigBean getSocketConfig() {
        return socketConfig;
    }

    public void setSocketConfig(SocketConfigBean socketConfig) {
        this.socketConfig = socketConfig;
    }

    /**
     * The nested flags are independent booleans. Nothing here links androidSocketPushEnable to
     * androidSocketEnable, so the rule in the comment below, that both must be on, has to be
     * applied by whoever reads them.
     */
    public static class SocketConfigBean implements Model {
        /**
         * androidSocketPushEnable : true //Android推荐socket 开关 必须外层的androidSocketEnable一并开启才生效
         * androidSocketLogReportEnable : true //Android推荐socket 日志上报开关
         * androidSocketEnable : true //Android推荐socket功能总开关
         * iosSocketHeartBeatTimeInterval : 180 //IOS 推荐socket 心跳间隔 秒
         * iosSocketLogReportEnable : true //IOS 推荐socket 日志上报开关
         * iosSocketEnable : true //IOS 推荐socket功能总开关
         */

        private boolean androidSocketPushEnable;
        private boolean androidSocketLogReportEnable;
        private boolean androidSocketEnable;
        /**
         * The heartbeat interval is kept as a string (seconds, per the comment above). A caller
         * must parse it before use and must handle null when it was never set.
         */
        private String iosSocketHeartBeatTimeInterval;
        private boolean iosSocketLogReportEnable;
        private boolean iosSocketEnable;

        public boolean isAndroidSocketPushEnable() {
            return androidSocketPushEnable;
        }

        public void setAndroidSocketPushEnable(boolean androidSocketPushEnable) {
            this.androidSocketPushEnable = androidSocketPushEnable;
        }

        public boolean isAndroidSocketLogReportEnable() {
            return androidSocketLogReportEnable;
        }

        public void setAndroidSocketLogReportEnable(boolean androidSocketLogReportEnable) {
            this.androidSocketLogReportEnable = androidSocketLogReportEnable;
        }

        public boolean isAndroidSocketEnable() {
            return androidSocketEnable;
        }

        public void setAndroidSocketEnable(boolean androidSocketEnable) {
            this.androidSocketEnable = androidSocketEnable;
        }

        public String getIosSocketHeartBeatTimeInterval() {
            return iosSocketHeartBeatTimeInterval;
        }

        public void setIosSocketHeartBeatTimeInterval(String iosSocketHeartBeatTimeInterval) {
            this.iosSocketHeartBeatTimeInterval = iosSocketHeartBeatTimeInterval;
        }

        public boolean isIosSocketLogReportEnable() {
            return iosSocketLogReportEnable;
        }

        public void setIosSocketLogReportEnable(boolean iosSocketLogReportEnable) {
            this.iosSocketLogReportEnable = iosSocketLogReportEnable;
        }

        public boolean isIosSocketEnable() {
            return iosSocketEnable;
        }

        public void setIosSocketEnable(boolean iosSocketEnable) {
            this.iosSocketEnable = iosSocketEnable;
        }
    }

    public List<String> getCookie_domain() {
        return cookie_domain;
    }

    /**
     * The list is stored as given, so any later change to the caller's list shows through
     * getCookie_domain.
     */
    public void setCookie_domain(List<String> cookie_domain) {
        this.cookie_domain = cookie_domain;
    }
}
