// Stand-in for the network SDK's request failure, which can't be had here.
package com.quarinex.component.function.net;

/**
 * A failed request; isNetError tells a failure to reach the server from a bad answer.
 */
public class KidException extends Exception {

    private final boolean netError;

    public KidException(String message, boolean netError) {
        super(message);
        this.netError = netError;
    }

    public boolean isNetError() {
        return netError;
    }
}
