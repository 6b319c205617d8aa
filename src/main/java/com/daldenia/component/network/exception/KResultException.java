package com.daldenia.component.network.exception;

import android.text.TextUtils;

/**
 * The server answered, but not with success.
 */
public class KResultException extends RuntimeException {

    private final String code;

    public KResultException(String code, String message) {
        super(TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
