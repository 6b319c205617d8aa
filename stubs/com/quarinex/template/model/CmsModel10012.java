// Stand-in for the quarinex template SDK, which can't be had here: the live-stream (10012) block model.
package com.quarinex.template.model;

public class CmsModel10012 extends CmsModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String title;
        private String image;
        /** 开始、结束时间, 见 CmsUtil.getDateFromString */
        private String sTime;
        private String eTime;
        /** 直播时段外打开的地址 */
        private String h5link;
        /** 直播中打开的地址 */
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getsTime() {
            return sTime;
        }

        public void setsTime(String sTime) {
            this.sTime = sTime;
        }

        public String geteTime() {
            return eTime;
        }

        public void seteTime(String eTime) {
            this.eTime = eTime;
        }

        public String getH5link() {
            return h5link;
        }

        public void setH5link(String h5link) {
            this.h5link = h5link;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
