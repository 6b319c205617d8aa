/*
 * Event with a code and an optional H5 callback name and parameter string. The three constructors
 * fill progressively more of these values and leave the rest null.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

/*** LS加入相关事件定义***/
public class LSMenuAddEvent extends BaseEvent {

    // H5回调方法名
    private String h5CallBack;
    // 自定义参数
    private String params;

    /**
     * Both h5CallBack and params stay null with this constructor.
     */
    public LSMenuAddEvent(int eventCode) {
        super(eventCode);
    }

    public LSMenuAddEvent(int eventCode, String h5CallBack) {
        super(eventCode);
        this.h5CallBack = h5CallBack;
    }

    public LSMenuAddEvent(int eventCode, String h5CallBack, String params) {
        super(eventCode);
        this.h5CallBack = h5CallBack;
        this.params = params;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
