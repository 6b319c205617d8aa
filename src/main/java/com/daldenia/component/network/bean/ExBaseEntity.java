package com.daldenia.component.network.bean;

/**
 * A server answer that tells whether it succeeded.
 */
public interface ExBaseEntity {

    boolean isSuccessful();

    boolean isExpireLogin();

    String getCode();

    String getMessage();
}
