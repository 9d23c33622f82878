package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A greeting the server offers to send after a match: its text and the id to send it by.
 */
public class TemplateObjItem implements Parcelable {

    public int guid;
    public String content;

    public TemplateObjItem() {
    }

    public String getContent() {
        return content;
    }

    /** The id the template is sent or authorized by: its guid. */
    public int getTemplateId() {
        return guid;
    }

    protected TemplateObjItem(Parcel in) {
        guid = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guid);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateObjItem> CREATOR = new Creator<TemplateObjItem>() {
        @Override
        public TemplateObjItem createFromParcel(Parcel in) {
            return new TemplateObjItem(in);
        }

        @Override
        public TemplateObjItem[] newArray(int size) {
            return new TemplateObjItem[size];
        }
    };
}
