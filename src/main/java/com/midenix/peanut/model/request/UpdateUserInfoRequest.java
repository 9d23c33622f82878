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
    /** Positions in the app's education, industry, income, figure and nation lists, from 1; the hometown's ids. */
    private int educationId;
    private int nativeProvinceId;
    private int nativeCityId;
    private int industryId;
    private int incomeId;
    private int figureId;
    private int height;
    private int nationId;
    private int actionFrom;
    /** The part of the body the user likes best in oneself, and the dating wishes (types joined by "&", a time). */
    private String satisfied;
    private String datingType;
    private String datingTime;
    /** The page the edit was opened from. */
    private int fromPage;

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

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public int getNativeProvinceId() {
        return nativeProvinceId;
    }

    public void setNativeProvinceId(int nativeProvinceId) {
        this.nativeProvinceId = nativeProvinceId;
    }

    public int getNativeCityId() {
        return nativeCityId;
    }

    public void setNativeCityId(int nativeCityId) {
        this.nativeCityId = nativeCityId;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public int getFigureId() {
        return figureId;
    }

    public void setFigureId(int figureId) {
        this.figureId = figureId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNationId() {
        return nationId;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public int getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(int actionFrom) {
        this.actionFrom = actionFrom;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getDatingType() {
        return datingType;
    }

    public void setDatingType(String datingType) {
        this.datingType = datingType;
    }

    public String getDatingTime() {
        return datingTime;
    }

    public void setDatingTime(String datingTime) {
        this.datingTime = datingTime;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
