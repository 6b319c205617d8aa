/*
 * Brand record holding a key, a logo image address, two names and a description. It is Parcelable
 * so it can travel in a Bundle, as it does in the brand dialog's arguments. writeToParcel and the
 * Parcel constructor must keep the same field order, because strings are read back purely by
 * position. A null field comes back as null.
 */
package com.daldenia.app.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import entity.BaseModel;

public class AppBrand implements Parcelable, BaseModel {
    public String key;
    public String logoPic;
    public String brandNameCn;
    public String brandNameEn;
    public String brandDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.logoPic);
        dest.writeString(this.brandNameCn);
        dest.writeString(this.brandNameEn);
        dest.writeString(this.brandDesc);
    }

    public AppBrand() {
    }

    protected AppBrand(Parcel in) {
        this.key = in.readString();
        this.logoPic = in.readString();
        this.brandNameCn = in.readString();
        this.brandNameEn = in.readString();
        this.brandDesc = in.readString();
    }

    public static final Parcelable.Creator<AppBrand> CREATOR = new Parcelable.Creator<AppBrand>() {
        @Override
        public AppBrand createFromParcel(Parcel source) {
            return new AppBrand(source);
        }

        @Override
        public AppBrand[] newArray(int size) {
            return new AppBrand[size];
        }
    };
}
