package com.midenix.peanut.pair.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;

/**
 * Whether the user's profile lets the user play speed pairing: status 1 when it does. hasIcon is 1
 * for an avatar, 0 for none, -1 while one is in review and -2 when it was refused; hasAlbum and
 * hasFinishedInterests are 1 when the album holds photos and the interests are filled in.
 */
public class PreConditionResponse extends BaseResponse implements Parcelable {

    private int hasIcon;
    private int hasAlbum;
    private int hasFinishedInterests;

    public PreConditionResponse() {
    }

    public int getHasIcon() {
        return hasIcon;
    }

    public void setHasIcon(int hasIcon) {
        this.hasIcon = hasIcon;
    }

    public int getHasAlbum() {
        return hasAlbum;
    }

    public void setHasAlbum(int hasAlbum) {
        this.hasAlbum = hasAlbum;
    }

    public int getHasFinishedInterests() {
        return hasFinishedInterests;
    }

    public void setHasFinishedInterests(int hasFinishedInterests) {
        this.hasFinishedInterests = hasFinishedInterests;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getStatus());
        dest.writeInt(hasIcon);
        dest.writeInt(hasAlbum);
        dest.writeInt(hasFinishedInterests);
    }

    public static final Creator<PreConditionResponse> CREATOR = new Creator<PreConditionResponse>() {
        @Override
        public PreConditionResponse createFromParcel(Parcel in) {
            PreConditionResponse response = new PreConditionResponse();
            response.setStatus(in.readInt());
            response.hasIcon = in.readInt();
            response.hasAlbum = in.readInt();
            response.hasFinishedInterests = in.readInt();
            return response;
        }

        @Override
        public PreConditionResponse[] newArray(int size) {
            return new PreConditionResponse[size];
        }
    };
}
