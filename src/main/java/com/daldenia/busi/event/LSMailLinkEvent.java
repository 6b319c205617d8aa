/*
 * Event with no data other than its BaseEvent code.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class LSMailLinkEvent extends BaseEvent {
    public LSMailLinkEvent(int eventCode) {
        super(eventCode);
    }
}
