/*
 * Event carrying an image payload string together with the name of the H5 callback that should
 * hear the outcome. The constructor sets both values, and the setters can replace them.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class Base64ToGalleryEvent extends BaseEvent {

    // 图片base64编码
    private String path;
    //H5回调方法名
    private String h5CallBack;

    public Base64ToGalleryEvent(int eventCode, String path, String h5CallBack) {
        super(eventCode);
        this.path = path;
        this.h5CallBack = h5CallBack;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }
}
