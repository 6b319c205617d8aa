// Stand-in for the quarinex component SDK, which can't be had here: base of the app's events.
package com.quarinex.component.eventbus;

public class BaseEvent {

    /** 事件是给谁的: 发起页面的标识 */
    private final int eventid;

    public BaseEvent(int eventid) {
        this.eventid = eventid;
    }

    public int getEventid() {
        return eventid;
    }
}
