/*
 * Holds a seller record in eight public string fields and can be passed between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order. The protected Parcel
 * constructor reads them back in that same order, and CREATOR is the static hook through which
 * Android rebuilds instances.
 */
package com.daldenia.app.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import db.IModel;

public class TLRSeller implements Parcelable, IModel {

    public String fullName;
    public String mobile;
    public String businessPic;
    public String distance;
    public String platformId;
    public String code;
    public String address;
    public String detailUrl;

    /**
     * Leaves every field null until it is set directly.
     */
    public TLRSeller() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading constructor exactly, or values land in the wrong
        // fields. All eight fields go into the parcel.
        dest.writeString(this.fullName);
        dest.writeString(this.mobile);
        dest.writeString(this.businessPic);
        dest.writeString(this.distance);
        dest.writeString(this.platformId);
        dest.writeString(this.code);
        dest.writeString(this.address);
        dest.writeString(this.detailUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; Parcel's string methods also carry null
     * values, so unset fields come back null.
     */
    protected TLRSeller(Parcel in) {
        this.fullName = in.readString();
        this.mobile = in.readString();
        this.businessPic = in.readString();
        this.distance = in.readString();
        this.platformId = in.readString();
        this.code = in.readString();
        this.address = in.readString();
        this.detailUrl = in.readString();
    }

    public static final Parcelable.Creator<TLRSeller> CREATOR = new Parcelable.Creator<TLRSeller>() {
        @Override
        public TLRSeller createFromParcel(Parcel source) {
            return new TLRSeller(source);
        }

        @Override
        public TLRSeller[] newArray(int size) {
            // The array's slots start as null and are filled by the caller.
            return new TLRSeller[size];
        }
    };
}
