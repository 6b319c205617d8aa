/*
 * Event pairing a scan result with the name of the H5 callback that should receive it. The
 * constructor sets both, and the setters can overwrite either one later.
 */
package com.daldenia.busi.event;

import com.quarinex.component.eventbus.BaseEvent;

public class LSScanToH5Event extends BaseEvent {

    private String scanResult;//条码结果
    private String h5CallBack;//H5回调方法名

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }

    public LSScanToH5Event(int eventCode, String scanResult, String h5CallBack) {
        super(eventCode);
        this.scanResult = scanResult;
        this.h5CallBack = h5CallBack;
    }
}
