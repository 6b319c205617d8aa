package com.daldenia.component.network.exception;

/**
 * The request failed on the way (network, HTTP status or unreadable answer).
 */
public class KRetrofitException extends RuntimeException {

    public KRetrofitException(String message, Throwable cause) {
        super(message, cause);
    }
}
