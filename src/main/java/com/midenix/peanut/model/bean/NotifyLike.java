/*
 * Carries one like notification between Android components as a Parcelable. writeToParcel flattens
 * all thirteen fields in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads them back in that same order. Outside parceling, the fields are
 * filled and read through plain getters and setters with no checks.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A like to answer: who sent it (showUserId, nickName, userIcon) and its notification (guid).
 */
public class NotifyLike implements Parcelable {

    private long guid;
    private long showUserId;
    private String nickName;
    private String userIcon;
    /** The sender's profile as the praise row shows it, how well the two match (percent), and the message sent with the praise. */
    private int age;
    private String province;
    private String city;
    private String sign;
    private int height;
    private String conste;
    private String industry;
    private int matchDegree;
    private String message;

    /**
     * Public empty constructor for building a like field by field with the setters, since the
     * Parcel constructor is not public.
     */
    public NotifyLike() {
    }

    /**
     * Reads each field with the same call type and in the same order that writeToParcel writes it.
     * Adding, dropping or moving a field on one side only shifts every later value; for example,
     * reading showUserId before guid would swap the two ids.
     */
    protected NotifyLike(Parcel in) {
        guid = in.readLong();
        showUserId = in.readLong();
        nickName = in.readString();
        userIcon = in.readString();
        age = in.readInt();
        province = in.readString();
        city = in.readString();
        sign = in.readString();
        height = in.readInt();
        conste = in.readString();
        industry = in.readString();
        matchDegree = in.readInt();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire order: the two longs, the two name strings, then the profile,
        // matchDegree and message. The Parcel constructor mirrors it exactly.
        dest.writeLong(guid);
        dest.writeLong(showUserId);
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeInt(age);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(sign);
        dest.writeInt(height);
        dest.writeString(conste);
        dest.writeString(industry);
        dest.writeInt(matchDegree);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is set.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a NotifyLike from a
     * Parcel; newArray serves typed arrays of them.
     */
    public static final Creator<NotifyLike> CREATOR = new Creator<NotifyLike>() {
        @Override
        public NotifyLike createFromParcel(Parcel in) {
            return new NotifyLike(in);
        }

        @Override
        public NotifyLike[] newArray(int size) {
            return new NotifyLike[size];
        }
    };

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getConste() {
        return conste;
    }

    public void setConste(String conste) {
        this.conste = conste;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
