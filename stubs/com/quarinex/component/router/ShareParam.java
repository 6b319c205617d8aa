// Stand-in for the quarinex component SDK, which can't be had here: what a share carries.
package com.quarinex.component.router;

public class ShareParam {

    private String objectId;
    private String objectType;
    private String linkType;
    private String linkId;
    private String title;
    private String content;
    private String icon;
    private String ext;
    private String link;

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getExt() {
        return ext;
    }

    public String getLink() {
        return link;
    }
}
