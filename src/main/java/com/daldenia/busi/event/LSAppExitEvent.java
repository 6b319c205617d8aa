/*
 * Event that carries nothing beyond the code handed to BaseEvent.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

/*** LS退出相关事件定义***/
public class LSAppExitEvent extends BaseEvent {

    public LSAppExitEvent(int eventCode) {
        super(eventCode);
    }
}
