/*
 * Judges CMS responses by the inherited code field, where only an exact "0" succeeds. Null fails,
 * and an expired login is never reported.
 */
package com.daldenia.busi.network.bean;

import com.daldenia.component.network.bean.BBSGenericBean;

public class BBSBean4Cms<T> extends BBSGenericBean<T> {

    @Override
    public boolean isSuccessful() {
        return "0".equals(code);
    }

    /**
     * 获取结果状态码
     */
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean isExpireLogin() {
        return false;
    }
}
