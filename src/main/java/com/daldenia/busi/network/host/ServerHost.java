/*
 * Defines the four server environments. Each constant passes a number to the constructor, which
 * selects one private method to fill the public host fields. Each of the four methods sets all 21
 * fields: first baseDomain, then basicHost, then most service hosts as basic plus a path suffix.
 * pay, miniappbasic, mini3rdappbasic, miniH5Host, decorationCmsHost and msgBox are separate
 * subdomains of baseDomain instead. The fields are public and not final, so a write through any
 * reference changes the shared constant for all users.
 */
package com.daldenia.busi.network.host;

/**
 * 网站服务 可选4个环境 开发 / 测试 / 预览 / 生产
 */
public enum ServerHost {

    /**
     * The numbers 1 to 4 select developHost, debugHost, previewHost and releaseHost in that order.
     */
    DEVELOP(1), DEBUG(2), PREVIEW(3), RELEASE(4);
    public String cmsHost;
    public String cocHost;
    public String bHost;
    public String ssoHost;
    public String basic;
    public String bapiHost;
    public String track;
    public String paymix;
    public String miniappbasic;//小程序域名
    public String mini3rdappbasic;//小程序域名
    public String decorationCmsHost;//装修
    public String pay;
    public String payHost;
    public String materialHost;
    public String miniH5Host;
    public String msgBox;
    public String umsg;
    //域名 = basic + 头部
    public String basicHost;
    public String appHost;
    public String cmsCzylHost;
    public String baseDomain;//基础域名

    /**
     * A type outside 1 to 4 matches no branch and leaves every field null.
     */
    ServerHost(int type) {
        if (type == 1) {
            developHost();
        } else if (type == 2) {
            debugHost();
        } else if (type == 3) {
            previewHost();
        } else if (type == 4) {
            releaseHost();
        }
    }

    private void developHost() {
        baseDomain = "mall.example";
        basicHost = String.format("http://app.%s/", baseDomain);
        basic = basicHost;
        miniappbasic = String.format("http://miniapi.%s/", baseDomain);
        mini3rdappbasic = String.format("https://minprg3rd.%s/", baseDomain);
        decorationCmsHost = String.format("http://cms.%s/", baseDomain);//装修
        miniH5Host = String.format("http://minih5.%s/", baseDomain);
        pay = String.format("http://pay.%s/", baseDomain);
        //后缀
        bapiHost = basic + "bapi/";
        bHost = basic + "b/";
        ssoHost = basic + "ssogateway/";
        appHost = basic;
        materialHost = basic + "material/";
        // payHost is the pay subdomain rather than a path under basic.
        payHost = pay;
        cocHost = basic + "coc/";
        //cms服务
        cmsHost = basic + "cms/";
        cmsCzylHost = basic + "czyl-cms/";
        //接口数据上报
        track = basic + "track/";
        paymix = basic + "paymix/";
        // Only develop and debug put "test." in front of the msgBox subdomain.
        msgBox = String.format("http://test.msgBox.%s/", baseDomain);
        umsg = basic + "umsg/";
    }

    /**
     * Produces the same values as developHost, except that the basic host name is written out as a
     * literal, so changing baseDomain alone does not move basic here.
     */
    private void debugHost() {
        baseDomain = "mall.example";
        basicHost = String.format("http://%s/", "app.mall.example");
        basic = basicHost;
        miniappbasic = String.format("http://miniapi.%s/", baseDomain);
        mini3rdappbasic = String.format("https://minprg3rd.%s/", baseDomain);
        decorationCmsHost = String.format("http://cms.%s/", baseDomain);//装修
        miniH5Host = String.format("http://minih5.%s/", baseDomain);
        pay = String.format("http://pay.%s/", baseDomain);
        bapiHost = basic + "bapi/";
        bHost = basic + "b/";
        ssoHost = basic + "ssogateway/";
        appHost = basic;
        materialHost = basic + "material/";
        payHost = pay;
        cocHost = basic + "coc/";
        //cms服务
        cmsHost = basic + "cms/";
        cmsCzylHost = basic + "czyl-cms/";
        track = basic + "track/";//接口数据上报
        paymix = basic + "paymix/";
        msgBox = String.format("http://test.msgBox.%s/", baseDomain);
        umsg = basic + "umsg/";
    }

    /**
     * Switches every host to https, and msgBox drops the "test." prefix that develop and debug
     * use.
     */
    private void previewHost() {
        baseDomain = "mall.example";
        basicHost = String.format("https://%s/", "app.mall.example");
        basic = basicHost;
        miniappbasic = String.format("https://miniapi.%s/", baseDomain);
        mini3rdappbasic = String.format("https://minprg3rd.%s/", baseDomain);
        decorationCmsHost = String.format("https://cms.%s/", baseDomain);
        miniH5Host = String.format("https://minih5.%s/", baseDomain);
        pay = String.format("https://pay.%s/", baseDomain);
        bapiHost = basic + "bapi/";
        bHost = basic + "b/";
        ssoHost = basic + "ssogateway/";
        appHost = basic;
        materialHost = basic + "material/";
        payHost = pay;
        cocHost = basic + "coc/";
        //cms服务
        cmsHost = basic + "cms/";
        cmsCzylHost = basic + "czyl-cms/";
        track = basic + "track/";//接口数据上报
        paymix = basic + "paymix/";
        msgBox = String.format("https://msgBox.%s/", baseDomain);
        umsg = basic + "umsg/";
    }

    /**
     * In this code every value matches previewHost, so the two environments resolve to the same
     * hosts.
     */
    private void releaseHost() {
        baseDomain = "mall.example";
        basicHost = String.format("https://%s/", "app.mall.example");
        basic = basicHost;
        miniappbasic = String.format("https://miniapi.%s/", baseDomain);
        mini3rdappbasic = String.format("https://minprg3rd.%s/", baseDomain);
        decorationCmsHost = String.format("https://cms.%s/", baseDomain);
        miniH5Host = String.format("https://minih5.%s/", baseDomain);
        pay = String.format("https://pay.%s/", baseDomain);
        bapiHost = basic + "bapi/";
        bHost = basic + "b/";
        ssoHost = basic + "ssogateway/";
        appHost = basic;
        materialHost = basic + "material/";
        payHost = pay;
        cocHost = basic + "coc/";
        //cms服务
        cmsHost = basic + "cms/";
        cmsCzylHost = basic + "czyl-cms/";
        track = basic + "track/";//接口数据上报
        paymix = basic + "paymix/";
        msgBox = String.format("https://msgBox.%s/", baseDomain);
        umsg = basic + "umsg/";
    }

}
