/*
 * Wraps a list of brands so it can be parcelled as one value. The list is written with
 * writeTypedList and rebuilt with AppBrand.CREATOR, so each element goes through AppBrand's own
 * parcel methods.
 */
package com.daldenia.app.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import entity.BaseModel;

import java.util.List;

public class AppBrandList implements Parcelable, BaseModel {
    public List<AppBrand> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public AppBrandList() {
    }

    protected AppBrandList(Parcel in) {
        // A null list is written as a null marker and reads back as null, not as an empty list. A
        // non-null list comes back as a new ArrayList.
        this.list = in.createTypedArrayList(AppBrand.CREATOR);
    }

    public static final Parcelable.Creator<AppBrandList> CREATOR = new Parcelable.Creator<AppBrandList>() {
        @Override
        public AppBrandList createFromParcel(Parcel source) {
            return new AppBrandList(source);
        }

        @Override
        public AppBrandList[] newArray(int size) {
            return new AppBrandList[size];
        }
    };
}
