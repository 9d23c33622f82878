package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The decoration picked for a letter: mood and stamp drawables, the mood's name as the server
 * knows it, and the background color resource. A field never picked stays 0 or null.
 */
public class SelectValue implements Parcelable {

    public int moodId;
    public String moodName;
    public int stampId;
    public int colorId;

    public SelectValue() {
    }

    protected SelectValue(Parcel in) {
        moodId = in.readInt();
        moodName = in.readString();
        stampId = in.readInt();
        colorId = in.readInt();
    }

    public static final Creator<SelectValue> CREATOR = new Creator<SelectValue>() {
        @Override
        public SelectValue createFromParcel(Parcel in) {
            return new SelectValue(in);
        }

        @Override
        public SelectValue[] newArray(int size) {
            return new SelectValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(moodId);
        dest.writeString(moodName);
        dest.writeInt(stampId);
        dest.writeInt(colorId);
    }

    @Override
    public String toString() {
        return "SelectValue{" +
                "moodId=" + moodId +
                ", moodName='" + moodName + '\'' +
                ", stampId=" + stampId +
                ", colorId=" + colorId +
                '}';
    }
}
