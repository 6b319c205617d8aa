/*
 * Task entry with a link, display text and an image address, parcelled as three strings.
 * writeToParcel and the Parcel constructor write and read in the same order (link, text, image).
 * The two must stay in step, because strings are matched only by position. A null field survives
 * the round trip as null.
 */
package com.daldenia.app.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseModel;

public class TLRMineTaskItem implements Parcelable, BaseModel {

    public String link;
    public String text;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeString(this.text);
        dest.writeString(this.image);
    }

    public TLRMineTaskItem() {
    }

    protected TLRMineTaskItem(Parcel in) {
        this.link = in.readString();
        this.text = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<TLRMineTaskItem> CREATOR = new Parcelable.Creator<TLRMineTaskItem>() {
        @Override
        public TLRMineTaskItem createFromParcel(Parcel source) {
            return new TLRMineTaskItem(source);
        }

        @Override
        public TLRMineTaskItem[] newArray(int size) {
            return new TLRMineTaskItem[size];
        }
    };
}
