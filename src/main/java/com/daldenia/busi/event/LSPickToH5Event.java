/*
 * Event sending a set of strings along with its code. The set reference is stored as given, so the
 * receiver sees any later change the sender makes to that set.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

import java.util.Set;

public class LSPickToH5Event extends BaseEvent {
    private Set<String> goodList;

    public LSPickToH5Event(int eventCode, Set<String> goodList) {
        super(eventCode);
        this.goodList = goodList;
    }

    public Set<String> getGoodList() {
        return goodList;
    }

    public void setGoodList(Set<String> goodList) {
        this.goodList = goodList;
    }
}
