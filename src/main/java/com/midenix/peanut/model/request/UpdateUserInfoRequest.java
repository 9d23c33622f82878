package com.midenix.peanut.model.request;

/**
 * Changes fields of the signed-in user's profile. Only the fields that are set are changed: a null
 * text or a zero id leaves the field as it is. The birthday is yyyy-MM-dd, and purposeId is the
 * position in the app's purpose list plus one.
 */
public class UpdateUserInfoRequest {

    private String nickName;
    private String birthday;
    private int provinceId;
    private int cityId;
    private int purposeId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }
}
