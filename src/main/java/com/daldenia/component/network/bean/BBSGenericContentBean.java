/*
 * Base for answers whose payload sits in content. It exposes code, message and content, always
 * reports the login as not expired, and leaves isSuccessful to subclasses.
 */
package com.daldenia.component.network.bean;

/**
 * Answer whose payload comes under "content".
 */
public abstract class BBSGenericContentBean<T> implements ExBaseEntity {

    protected String code;
    public String errCode;
    protected String message;
    protected T content;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }

    @Override
    public boolean isExpireLogin() {
        return false;
    }
}
