/*
 * Declares an event type that adds nothing beyond the integer code it hands to BaseEvent.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class LSPageRefreshEvent extends BaseEvent {

    public LSPageRefreshEvent(int eventCode) {
        super(eventCode);
    }
}
