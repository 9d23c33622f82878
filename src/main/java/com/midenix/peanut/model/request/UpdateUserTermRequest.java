/*
 * Holds five int conditions and can pass between Android components as a Parcelable. writeToParcel
 * writes the fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.midenix.peanut.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The conditions of the users the signed-in user wants to see: an age range, a province and city
 * and an education level.
 */
public class UpdateUserTermRequest implements Parcelable {

    private int minAge;
    private int maxAge;
    private int provinceId;
    private int cityId;
    private int educationId;

    /**
     * Declared explicitly because the class also has a Parcel constructor; without this line Java
     * would give it no no-argument constructor.
     */
    public UpdateUserTermRequest() {
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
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

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    /**
     * The reads must follow the write order exactly. Swapping the first two lines would turn a
     * written minAge 18 and maxAge 30 into minAge 30 and maxAge 18.
     */
    protected UpdateUserTermRequest(Parcel in) {
        minAge = in.readInt();
        maxAge = in.readInt();
        provinceId = in.readInt();
        cityId = in.readInt();
        educationId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minAge);
        dest.writeInt(maxAge);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(educationId);
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework reads this static field to rebuild single objects and arrays of
     * this class.
     */
    public static final Creator<UpdateUserTermRequest> CREATOR = new Creator<UpdateUserTermRequest>() {
        @Override
        public UpdateUserTermRequest createFromParcel(Parcel in) {
            return new UpdateUserTermRequest(in);
        }

        @Override
        public UpdateUserTermRequest[] newArray(int size) {
            return new UpdateUserTermRequest[size];
        }
    };
}
