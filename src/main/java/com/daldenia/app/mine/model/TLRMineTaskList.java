/*
 * Holds task items like TLRMineModel but parcels them with the generic writeList and readList.
 * These store each element's class alongside it and resolve it again through the class loader
 * passed when reading.
 */
package com.daldenia.app.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseModel;

import java.util.ArrayList;

public class TLRMineTaskList implements Parcelable, BaseModel {

    public ArrayList<TLRMineTaskItem> item;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.item);
    }

    public TLRMineTaskList() {
    }

    protected TLRMineTaskList(Parcel in) {
        // The list is created before reading because readList appends into an existing list. As a
        // result, a list written as null reads back as an empty list, not null.
        this.item = new ArrayList<>();
        in.readList(this.item, TLRMineTaskItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<TLRMineTaskList> CREATOR = new Parcelable.Creator<TLRMineTaskList>() {
        @Override
        public TLRMineTaskList createFromParcel(Parcel source) {
            return new TLRMineTaskList(source);
        }

        @Override
        public TLRMineTaskList[] newArray(int size) {
            return new TLRMineTaskList[size];
        }
    };
}
