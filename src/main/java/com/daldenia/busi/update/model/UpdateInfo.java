/*
 * Holds one Android release's version code and name, description, download link and two
 * force-update settings, with bean accessors for each. It is Serializable so it can be put into an
 * Intent as an extra. Every field is an int or a String.
 */
package com.daldenia.busi.update.model;

import java.io.Serializable;

/**
 * Android update info of the version config; passed to DownloadService as an Intent extra.
 */
public class UpdateInfo implements Serializable {

    /**
     * An int here while vcforce is a String, so a numeric comparison against vcforce needs it
     * parsed first. A non-numeric vcforce would fail to parse.
     */
    private int versioncode;
    private String versionname;
    private String desc;
    private String downlink;
    /** "1" = 强制更新 */
    private String forceupdate;
    /** 本地版本号低于它时强制更新 */
    private String vcforce;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownlink() {
        return downlink;
    }

    public void setDownlink(String downlink) {
        this.downlink = downlink;
    }

    public String getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getVcforce() {
        return vcforce;
    }

    public void setVcforce(String vcforce) {
        this.vcforce = vcforce;
    }
}
