/*
 * Holds a tab bar's settings as plain data. The settings are one TabColorBean, with a background
 * value and start and end times kept as strings, plus a list of TabSetBean entries that describe
 * each tab in a normal and an "on" state. Every class here implements IModel and has only fields
 * with get/set pairs. Nothing is parsed or checked, so any field may be null and times and colors
 * are left as given.
 */
package com.daldenia.app.home.model;

import db.IModel;

import java.util.List;

public class MainTabItemModel implements IModel {

    private TabColorBean tab_color;
    /**
     * The setter stores the list reference it receives, and the getter returns that same list, so
     * a caller's later changes to it show here.
     */
    private List<TabSetBean> tab_set;

    public TabColorBean getTab_color() {
        return tab_color;
    }

    public void setTab_color(TabColorBean tab_color) {
        this.tab_color = tab_color;
    }

    public List<TabSetBean> getTab_set() {
        return tab_set;
    }

    public void setTab_set(List<TabSetBean> tab_set) {
        this.tab_set = tab_set;
    }

    /**
     * Groups the tab bar's background with a time span; the times stay strings and nothing in this
     * class compares or parses them.
     */
    public static class TabColorBean implements IModel {

        private String tab_bg;
        private String startTime;
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTab_bg() {
            return tab_bg;
        }

        public void setTab_bg(String tab_bg) {
            this.tab_bg = tab_bg;
        }
    }

    /**
     * Describes one tab. The fields come in normal and "on" pairs: img and img_on, title_color and
     * on_title_color, link and on_link. title and param have only one value.
     */
    public static class TabSetBean implements IModel {

        private String on_link;
        private String link;
        private String title_color;
        private String title;
        private String img_on;
        private String img;
        private String on_title_color;
        /**
         * param is stored and returned as is, with no format enforced here.
         */
        private String param;

        public String getOn_link() {
            return on_link;
        }

        public void setOn_link(String on_link) {
            this.on_link = on_link;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_on() {
            return img_on;
        }

        public void setImg_on(String img_on) {
            this.img_on = img_on;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getOn_title_color() {
            return on_title_color;
        }

        public void setOn_title_color(String on_title_color) {
            this.on_title_color = on_title_color;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }
}
