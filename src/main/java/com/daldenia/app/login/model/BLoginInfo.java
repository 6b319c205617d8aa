package com.daldenia.app.login.model;

/**
 * Business login info (bapi getLoginInfo data): the business user id.
 */
public class BLoginInfo {

    private String uid;

    public String getUid() {
        return uid;
    }
}
