// Stand-in for the quarinex component SDK, which can't be had here: login cancelled.
package com.quarinex.component.eventbus;

public class CancelLoginEvent extends BaseEvent {

    public CancelLoginEvent(int eventid) {
        super(eventid);
    }
}
