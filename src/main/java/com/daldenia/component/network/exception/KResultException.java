package com.daldenia.component.network.exception;

/**
 * The server answered, but not with success. The message is the server's, possibly empty: callers
 * show their own default then.
 */
public class KResultException extends RuntimeException {

    private final String code;

    public KResultException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
