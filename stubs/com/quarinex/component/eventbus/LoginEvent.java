// Stand-in for the quarinex component SDK, which can't be had here: login finished.
package com.quarinex.component.eventbus;

public class LoginEvent extends BaseEvent {

    private final int code;

    public LoginEvent(int eventid, int code) {
        super(eventid);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
