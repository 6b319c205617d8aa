/*
 * Builds the app's endpoint URLs from the ServerHost that AppInfo.getServerHost() returns. The
 * static block sets serverHost first. BaseHosts copies that environment's host strings into
 * constants, and the outer constants append fixed paths to them. Some of those paths are filled
 * with AppInfo.getAppCmsUrlTag(). All of these values are fixed once the classes have been
 * initialized.
 */
package com.daldenia.busi.network.host;

import app.config.AppInfo;

public class ApiUrls {

    public static class EmptyHolder {

    }

    /**
     * 当前网络环境
     */
    public static ServerHost serverHost;

    static {
        // This runs before the URL constants below, because Java runs static initializers in
        // textual order. If it yields null, initializing BaseHosts fails with an exception.
        serverHost = AppInfo.getServerHost();
    }

    /**
     * 基本的地址
     */
    public static class BaseHosts {
        /*
         * 接口地址
         */
        public static final String appHost = serverHost.appHost;
        /**
         * Each value is copied once, when BaseHosts is first initialized, so reassigning
         * serverHost later leaves these values unchanged. Several names differ from their
         * ServerHost source, such as trackHost, which comes from track.
         */
        public static final String bapiHost = serverHost.bapiHost;
        public static final String bHost = serverHost.bHost;
        public static final String cmsHost = serverHost.cmsHost;
        public static final String cocHost = serverHost.cocHost;
        public static final String cmsCzylHost = serverHost.cmsCzylHost;
        public static final String ssoHost = serverHost.ssoHost;
        public static final String trackHost = serverHost.track;
        public static final String paymixHost = serverHost.paymix;
        public static final String miniAppBasicHost = serverHost.miniappbasic;
        public static final String mini3rdAppBasicHost = serverHost.mini3rdappbasic;
        public static final String decorationCmsHost = serverHost.decorationCmsHost;
        public static final String materialHost = serverHost.materialHost;
        public static final String payHost = serverHost.payHost;
        public static final String miniH5Host = serverHost.miniH5Host;
        public static final String msgBoxHost = serverHost.msgBox;
        public static final String umsgHost = serverHost.umsg;
    }

    /**
     * 具体的地址
     */
    public static final String newFlowUrl = BaseHosts.trackHost + "newflow?t=1";
    public static final String exposeUrl = BaseHosts.trackHost + "exposeUrl?t=2";
    public static final String frontErrorUrl = BaseHosts.trackHost + "fronterror";
    public static final String versionConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/version_%s.json", AppInfo.getAppCmsUrlTag());
    public static final String ccsConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/ccsconfig_%s.json", AppInfo.getAppCmsUrlTag());
    public static final String tabConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/getTab_%s.json", AppInfo.getAppCmsUrlTag());
    public static final String launchConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/lanuchconfig_%s.json", AppInfo.getAppCmsUrlTag());
    public static final String scanConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/scan_%s.json", AppInfo.getAppCmsUrlTag());
    public static final String loginConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/loginConfig_%s.json", AppInfo.getAppCmsUrlTag());
    //活码
    public static final String activeHostUrl = BaseHosts.appHost + "msg/app/user/getActiveHost4S.do";
    public static final String targetClickUrl = BaseHosts.appHost + "msg/app/target/click.do";
    //结束活码电话
    public static final String endCallUrl = BaseHosts.appHost + "msg/app/user/endCall.do";
    //小程序码
    public static final String wxaCodeUrl = BaseHosts.mini3rdAppBasicHost + "minapi/open/v3/getwxacode";
    //活码 短链
    public static final String oneKeyUrl = BaseHosts.appHost + "mkt/mktmc/o/oneKey/getKey.do";

    //主页路由
    public static final String mineHomeConfigUrl = String.format(BaseHosts.cmsHost + "publish/999/app_mine_home_%s.json", AppInfo.getAppCmsUrlTag());

    //flutter配置文件
    public static String flutterConfigUrl = BaseHosts.cmsHost + "publish/999/flutterConfig.json";

    //FLUTTER  获取已经授权的小程序列表
    public static final String authAppListUrl = BaseHosts.mini3rdAppBasicHost + "minapi/open/getAuthAppList";
}
