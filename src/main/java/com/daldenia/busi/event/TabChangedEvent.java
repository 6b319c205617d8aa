/*
 * Event that carries only its code, handed to BaseEvent.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class TabChangedEvent extends BaseEvent {

    public TabChangedEvent(int eventCode) {
        super(eventCode);
    }
}
