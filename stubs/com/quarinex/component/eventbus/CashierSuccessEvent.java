// Stand-in for the quarinex component SDK, which can't be had here: payment done.
package com.quarinex.component.eventbus;

public class CashierSuccessEvent extends BaseEvent {

    public CashierSuccessEvent(int eventid) {
        super(eventid);
    }
}
