/*
 * Holds the profile a third-party sign-in returns and moves it across Parcel boundaries.
 * writeToParcel writes the seven fields in a fixed order, and CREATOR reads them back in exactly
 * that order. Adding, removing or reordering a field therefore means changing both in step,
 * because a mismatch shifts every later value.
 */
package com.selritia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The profile a third-party sign-in (QQ, WeChat) hands back.
 */
public class ThirdUserInfo implements Parcelable {

    private String uid;
    private String nickname;
    private String portrait;
    private String province;
    private String city;
    private boolean gender;
    private String platform;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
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

    /** True for a man. */
    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(portrait);
        dest.writeString(province);
        dest.writeString(city);
        // Gender is written as an int, true as 1 and false as 0, and read back by comparing with
        // 1.
        dest.writeInt(gender ? 1 : 0);
        dest.writeString(platform);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<ThirdUserInfo> CREATOR = new Creator<ThirdUserInfo>() {
        @Override
        public ThirdUserInfo createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through the setters, and a string written
            // as null comes back as null.
            ThirdUserInfo info = new ThirdUserInfo();
            info.uid = in.readString();
            info.nickname = in.readString();
            info.portrait = in.readString();
            info.province = in.readString();
            info.city = in.readString();
            // Any int other than 1 reads as false.
            info.gender = in.readInt() == 1;
            info.platform = in.readString();
            return info;
        }

        @Override
        public ThirdUserInfo[] newArray(int size) {
            return new ThirdUserInfo[size];
        }
    };
}
