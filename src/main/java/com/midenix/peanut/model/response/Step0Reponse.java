/*
 * Holds the server's suggested nickname and place for a new profile, and implements Parcelable so
 * the answer can be packed into an Android Parcel and rebuilt from one. writeToParcel and CREATOR
 * handle only the three fields declared here.
 */
package com.midenix.peanut.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;

/**
 * The server's suggestions for a new profile: a nickname and a place (1-based province position,
 * city id).
 */
public class Step0Reponse extends BaseResponse implements Parcelable {

    private String nickName;
    private int provinceId;
    private int cityId;

    public Step0Reponse() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out as string, int, int in this order, and createFromParcel reads them
        // back in that same order; adding or moving a field needs the same change on both sides,
        // or values land in the wrong fields.
        dest.writeString(nickName);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
    }

    public static final Creator<Step0Reponse> CREATOR = new Creator<Step0Reponse>() {
        @Override
        public Step0Reponse createFromParcel(Parcel in) {
            // The object is built with the empty constructor, and the private fields are set
            // directly, which the nested creator can do.
            Step0Reponse reponse = new Step0Reponse();
            reponse.nickName = in.readString();
            reponse.provinceId = in.readInt();
            reponse.cityId = in.readInt();
            return reponse;
        }

        @Override
        public Step0Reponse[] newArray(int size) {
            return new Step0Reponse[size];
        }
    };
}
