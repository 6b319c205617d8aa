/*
 * Judges SSO responses by the inherited errorCode: "2000000" or "1001" means success. Null or any
 * other code fails, and getCode returns errorCode unchanged.
 */
package com.daldenia.busi.network.bean;

import android.text.TextUtils;

import com.daldenia.component.network.bean.BBSGenericBean;

public class BBSBean4SSO<T> extends BBSGenericBean<T> {

    public String CODE_SUCCESS_2000000 = "2000000";

    /**
     * errorCode 为 2000000 或 1001 时视为成功
     */
    @Override
    public boolean isSuccessful() {
        return TextUtils.equals(CODE_SUCCESS_2000000, errorCode) || "1001".equals(errorCode);
    }

    /**
     * 获取结果状态码
     */
    @Override
    public String getCode() {
        return errorCode;
    }
}
