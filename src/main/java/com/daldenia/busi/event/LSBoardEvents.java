/*
 * Event holding only its event code, passed to BaseEvent.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class LSBoardEvents extends BaseEvent {

    public LSBoardEvents(int eventCode) {
        super(eventCode);
    }
}
