// Stand-in for the quarinex component SDK, which can't be had here: the user's login state changed.
package com.quarinex.component.eventbus;

public class UserStateEvent {

    private final boolean logOut;

    public UserStateEvent(boolean logOut) {
        this.logOut = logOut;
    }

    public boolean logOut() {
        return logOut;
    }
}
