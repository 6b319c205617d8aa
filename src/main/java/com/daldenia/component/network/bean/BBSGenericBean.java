package com.daldenia.component.network.bean;

/**
 * Answer with data. Each backend names its status field differently (code, errCode or errorCode);
 * the subclasses say which one counts.
 */
public abstract class BBSGenericBean<T> implements ExBaseEntity {

    protected String code;
    public String errCode;
    protected String errorCode;
    protected String message;
    protected T data;

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * No expired-login code is known for these backends.
     */
    @Override
    public boolean isExpireLogin() {
        return false;
    }
}
