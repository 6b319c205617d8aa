package com.daldenia.app.home.model.capture;

import android.text.TextUtils;

/**
 * One scan category (tab) of the scan config: what a scanned code is sent to and how the answer is read.
 */
public class ScannerCategory {

    private String type;
    private String name;
    private String tips;
    /** "false": 直接跳转 link, 不发请求 */
    private String request;
    /** 返回 json 中结果码的字段名 */
    private String key;
    /** 成功时的结果码 */
    private String code;
    private String link;
    private String errorKey;
    private String callback;
    /** 返回 json 中跳转地址的路径, 以 "." 分隔, 如 data.url */
    private String callbackKey;
    /** "post" 时表单提交 */
    private String method;

    /**
     * callbackKey 拆成逐层的 key; 为空时返回 null
     */
    public String[] parseCallbackKey() {
        if (TextUtils.isEmpty(callbackKey)) {
            return null;
        }
        return callbackKey.split("\\.");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public void setErrorKey(String errorKey) {
        this.errorKey = errorKey;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
