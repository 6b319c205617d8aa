/*
 * Holds a list of task items and makes it Parcelable. The list is written as a typed list and
 * rebuilt with TLRMineTaskItem.CREATOR, so each entry is parcelled by the item's own methods. A
 * null list comes back as null, and a non-null one comes back as a new ArrayList.
 */
package com.daldenia.app.mine.model;

import android.os.Parcel;

import db.BaseModel;

import java.util.ArrayList;

public class TLRMineModel implements android.os.Parcelable, BaseModel {
    public ArrayList<TLRMineTaskItem> item;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.item);
    }

    public TLRMineModel() {
    }

    protected TLRMineModel(Parcel in) {
        this.item = in.createTypedArrayList(TLRMineTaskItem.CREATOR);
    }

    public static final Creator<TLRMineModel> CREATOR = new Creator<TLRMineModel>() {
        @Override
        public TLRMineModel createFromParcel(Parcel source) {
            return new TLRMineModel(source);
        }

        @Override
        public TLRMineModel[] newArray(int size) {
            return new TLRMineModel[size];
        }
    };
}
