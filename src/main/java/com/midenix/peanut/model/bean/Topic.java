/*
 * Holds a followable topic (guid, name, state, cover picture URL, description) and makes it
 * Parcelable. Unlike the other Parcelable beans, it has no parcel constructor. Instead, CREATOR
 * builds an empty Topic with the default constructor and assigns the private fields directly,
 * reading them in the same order writeToParcel writes them.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic users can follow. state is 1 while it is not chosen and 0 once chosen.
 */
public class Topic implements Parcelable {

    private int guid;
    private String name;
    /**
     * An int flag kept as given; nothing here checks it against allowed values.
     */
    private int state;
    private String imgUrl;
    private String desc;

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The topic's cover picture. */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** What the topic is about. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guid);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeString(imgUrl);
        dest.writeString(desc);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            // Direct field access works because the anonymous CREATOR is nested inside Topic and
            // so can reach its private fields.
            Topic topic = new Topic();
            topic.guid = in.readInt();
            topic.name = in.readString();
            topic.state = in.readInt();
            topic.imgUrl = in.readString();
            // These five reads must follow writeToParcel's order: int, string, int, string,
            // string.
            topic.desc = in.readString();
            return topic;
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
