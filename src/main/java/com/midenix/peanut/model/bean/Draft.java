/*
 * Describes a video post being prepared for upload: the local video path, a thumbnail, the video's
 * width and height, the chosen topic, the text and an upload state. It is Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * only through CREATOR, reads them back in the same order, so both must change together.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video post being prepared: the video at path, its chosen thumbnail and size, the topic and
 * the text; state is its upload state.
 */
public class Draft implements Parcelable {

    /** The upload states: being sent, and sent without success (it can be sent again). */
    public static final int STATE_UPLOADING = 1;
    /**
     * Any other value, such as the 0 a new Draft starts with, matches neither state.
     */
    public static final int STATE_FAILED = 2;

    private String path;
    private String thumbnail;
    private int width;
    /**
     * Width and height are unchecked ints that stay 0 until set.
     */
    private int height;
    private String topicId;
    private String topicName;
    private String contentDesc;
    private int state;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Draft() {
    }

    /**
     * Private, so only CREATOR builds a Draft from a Parcel. Strings and ints are read in
     * writeToParcel's order; a mismatch would read an int slot as a string or put values in the
     * wrong fields.
     */
    private Draft(Parcel in) {
        path = in.readString();
        thumbnail = in.readString();
        width = in.readInt();
        height = in.readInt();
        topicId = in.readString();
        topicName = in.readString();
        contentDesc = in.readString();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(thumbnail);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(topicId);
        out.writeString(topicName);
        out.writeString(contentDesc);
        out.writeInt(state);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel in) {
            return new Draft(in);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
