/*
 * Holds a recommended user (list entry id guid, shown user id, nickname, icon) and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes two longs and
 * then two strings, and the parcel constructor reads them back in the same order. CREATOR is what
 * Android calls to rebuild one.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user recommended to the signed-in user, from the list entry guid.
 */
public class RecommendUser implements Parcelable {

    private long guid;
    private long showUserId;
    private String nickName;
    private String userIcon;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public long getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(long showUserId) {
        this.showUserId = showUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public RecommendUser() {
    }

    /**
     * Both ids are longs, so they must be read with readLong; reading either with readInt would
     * misalign nickName and userIcon.
     */
    protected RecommendUser(Parcel in) {
        guid = in.readLong();
        showUserId = in.readLong();
        nickName = in.readString();
        userIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(guid);
        dest.writeLong(showUserId);
        dest.writeString(nickName);
        dest.writeString(userIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static final field named CREATOR when unparceling, so it must keep
     * this name.
     */
    public static final Creator<RecommendUser> CREATOR = new Creator<RecommendUser>() {
        @Override
        public RecommendUser createFromParcel(Parcel in) {
            return new RecommendUser(in);
        }

        @Override
        public RecommendUser[] newArray(int size) {
            return new RecommendUser[size];
        }
    };
}
