/*
 * Wraps the update info two levels deep, data then androidupdateinfo, following the JSON nesting,
 * with getters and setters for bean-based tools.
 */
package com.daldenia.busi.update.model;

/**
 * Version config: {"data":{"androidupdateinfo":{...}}}. Read by Gson, cached with fastjson.
 */
public class UpdateModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null when the JSON lacks it, as data itself can be, so callers check both levels.
         */
        private UpdateInfo androidupdateinfo;

        public UpdateInfo getAndroidupdateinfo() {
            return androidupdateinfo;
        }

        public void setAndroidupdateinfo(UpdateInfo androidupdateinfo) {
            this.androidupdateinfo = androidupdateinfo;
        }
    }
}
