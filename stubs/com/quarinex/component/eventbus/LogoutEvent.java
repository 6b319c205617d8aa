// Stand-in for the quarinex component SDK, which can't be had here: logged out.
package com.quarinex.component.eventbus;

public class LogoutEvent extends BaseEvent {

    public LogoutEvent(int eventid) {
        super(eventid);
    }
}
