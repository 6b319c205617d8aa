package com.daldenia.busi.event;

/**
 * LoginEvent 的 code: 登录的账号是否换了
 */
public interface LoginEventType {

    int ACCOUNT_UNCHANGED = 0;

    int ACCOUNT_CHANGED = 1;
}
