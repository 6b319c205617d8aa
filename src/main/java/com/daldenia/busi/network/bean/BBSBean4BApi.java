/*
 * Reads the B API status from the inherited errCode field: only an exact "0" counts as success. A
 * "9" is reported separately by isVaildCode.
 */
package com.daldenia.busi.network.bean;

import android.text.TextUtils;

import com.daldenia.component.network.bean.BBSGenericBean;

public class BBSBean4BApi<T> extends BBSGenericBean<T> {

    @Override
    public boolean isSuccessful() {
        return "0".equals(errCode);
    }

    /**
     * 获取结果状态码
     */
    @Override
    public String getCode() {
        return errCode;
    }

    /**
     * 错误码是否为 9
     */
    public boolean isVaildCode(){
     return  TextUtils.equals("9", errCode);
    }
}
