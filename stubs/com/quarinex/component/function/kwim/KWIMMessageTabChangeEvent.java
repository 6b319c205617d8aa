// Stand-in for the quarinex IM module, which can't be had here: the message tab moved.
package com.quarinex.component.function.kwim;

public class KWIMMessageTabChangeEvent {

    /** 消息 tab 是否在第一个位置 */
    private final boolean first;

    public KWIMMessageTabChangeEvent(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }
}
