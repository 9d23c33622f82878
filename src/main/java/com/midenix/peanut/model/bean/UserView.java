/*
 * Holds one user's profile as the server sends it, with a getter and setter for most fields and
 * two public fields read directly. Apart from plain access, reset and checkChange share one
 * parameter list, the profile screen's edited values. reset writes those values in, creating area
 * and nativePlace when they are missing and then changing them in place. checkChange reads the
 * same fields back to tell whether anything it compares would change. Called with the values just
 * passed to reset, checkChange returns false, because every field it compares was just set to that
 * value.
 */
package com.midenix.peanut.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server shows it. userview is the state of the signed-in user's pairing
 * with this user (3 once paired); loveStatus is above 0 once the signed-in user has liked this one.
 */
public class UserView implements Serializable {

    /**
     * Kept as text, the same as the user ids in UserVisitorBean and VisitorMsgView.
     */
    private String userId;
    private String nickName;
    private int sex;
    /**
     * Age is kept apart from birthday, and neither reset nor checkChange touches it, so after a
     * birthday edit it keeps its old value until it is set again.
     */
    private int age;
    private String userIcon;
    private int vipLevel;
    /**
     * getPhotoList returns this list itself, not a copy, so changes made through it show in this
     * profile; it is null until set.
     */
    private List<ImageView> photoList;
    private String sign;
    private String purpose;
    /** The dating wishes: the types joined by "&" and the time convenient for a date. */
    private String datingType;
    private String datingTime;
    /**
     * Null until it is set or reset creates it; while it is null, checkChange reads its province
     * and city ids as 0.
     */
    private AreaView area;
    private long activeTime;
    private int loveStatus;
    private int userview;
    private int isScore;
    private int isSayHi;
    private int isCollect;
    private int weixinStatus;
    private int certificateVideoState;
    private int iconStatus;
    /** The user's level, 0 to 100, from how complete and active the profile is. */
    private int userLevel;
    private int notesCount;
    private int userQACount;
    private int visitNum;
    private int visitUnReadNum;
    /** 1 when the viewer may chat with the user (greeted, or paid for it). */
    private int msgPrivilege;
    /** 1 when the viewer already hailed the user about an interest. */
    private int isInterestHail;
    /** The gift the user wishes for. */
    private String wishGift;
    /** 1 when following the user is the viewer's first follow, and when it earns coins. */
    public int isShowFirstFollow;
    /**
     * Like isShowFirstFollow, this is a public field with no getter or setter, so callers read and
     * write it directly; both are 0 until set.
     */
    public int isShowFollowGetBei;
    /** Birthday, as milliseconds. */
    private long birthday;
    /** The ids of the user's interests. */
    private List<Integer> interests;
    /** The sign of the zodiac of the birthday, without 座 (e.g. 狮子). */
    private String constellation;
    /** The user's latitude and longitude, or null. */
    private double[] userGEO;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public List<ImageView> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<ImageView> photoList) {
        this.photoList = photoList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public AreaView getArea() {
        return area;
    }

    public void setArea(AreaView area) {
        this.area = area;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getLoveStatus() {
        return loveStatus;
    }

    public void setLoveStatus(int loveStatus) {
        this.loveStatus = loveStatus;
    }

    public int getUserview() {
        return userview;
    }

    public void setUserview(int userview) {
        this.userview = userview;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(int weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    public int getCertificateVideoState() {
        return certificateVideoState;
    }

    public void setCertificateVideoState(int certificateVideoState) {
        this.certificateVideoState = certificateVideoState;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getIconStatus() {
        return iconStatus;
    }

    public void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getUserQACount() {
        return userQACount;
    }

    public void setUserQACount(int userQACount) {
        this.userQACount = userQACount;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getVisitUnReadNum() {
        return visitUnReadNum;
    }

    public void setVisitUnReadNum(int visitUnReadNum) {
        this.visitUnReadNum = visitUnReadNum;
    }

    public int getMsgPrivilege() {
        return msgPrivilege;
    }

    public void setMsgPrivilege(int msgPrivilege) {
        this.msgPrivilege = msgPrivilege;
    }

    public int getIsInterestHail() {
        return isInterestHail;
    }

    public void setIsInterestHail(int isInterestHail) {
        this.isInterestHail = isInterestHail;
    }

    public String getWishGift() {
        return wishGift;
    }

    public void setWishGift(String wishGift) {
        this.wishGift = wishGift;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the list itself; when never set it is null, not empty.
     */
    public List<Integer> getInterests() {
        return interests;
    }

    public void setInterests(List<Integer> interests) {
        this.interests = interests;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /*
     * The profile data of the profile screen (ZiLiaoActivity): the hometown, height, figure,
     * education, industry, income and nation, each id a position in the app's list from 1 with
     * its name; the purpose's id; the tags shown; userStatus 1 for a banned user; idcardStatus 1
     * once the real name is verified.
     */
    private AreaView nativePlace;
    private int height;
    /**
     * Each id here is stored next to its name, and reset sets both. checkChange compares only the
     * ids, so a changed name with the same id does not count as a change.
     */
    private int figureId;
    private String figure;
    private int educationId;
    private String education;
    private int industryId;
    private String industry;
    private int incomeId;
    private String income;
    private int nationId;
    private String nation;
    /**
     * The id of purpose, the text field near the top of the class; reset writes both together.
     */
    private int purposeId;
    /**
     * Neither reset nor checkChange touches this list, so tag edits are neither applied nor
     * detected through them.
     */
    private List<UserTagView> userTagViewList;
    private int userStatus;
    private int idcardStatus;

    public AreaView getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(AreaView nativePlace) {
        this.nativePlace = nativePlace;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFigureId() {
        return figureId;
    }

    public void setFigureId(int figureId) {
        this.figureId = figureId;
    }

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getNationId() {
        return nationId;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public List<UserTagView> getUserTagViewList() {
        return userTagViewList;
    }

    public void setUserTagViewList(List<UserTagView> userTagViewList) {
        this.userTagViewList = userTagViewList;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(int idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    /** Takes the profile data the profile screen saved. */
    public void reset(String nickName, int provinceId, String provinceName, int cityId, String cityName, long birthday,
                      int educationId, String education, int purposeId, String purpose, int nativeProvinceId,
                      String nativeProvince, int nativeCityId, String nativeCity, int industryId, String industry,
                      int incomeId, String income, int figureId, String figure, int height, int nationId, String nation) {
        // Stored as given, null included; checkChange then treats a null argument as unchanged
        // only while this field is null too.
        this.nickName = nickName;
        // area is null until set. Creating an empty AreaView here lets the four setters below run
        // without a null check, and from then on this profile keeps that object.
        if (area == null) {
            area = new AreaView();
        }
        // When area already existed, it is changed in place rather than replaced, so code still
        // holding the object from getArea sees the new province and city.
        area.setProvinceId(provinceId);
        area.setProvinceName(provinceName);
        area.setCityId(cityId);
        area.setCityName(cityName);
        // Stored as given; checkChange compares it exactly, so a birthday one millisecond off
        // counts as changed.
        this.birthday = birthday;
        this.educationId = educationId;
        this.education = education;
        this.purposeId = purposeId;
        this.purpose = purpose;
        // The native place is handled the same way as area: it is created when missing, then
        // filled in place.
        if (nativePlace == null) {
            nativePlace = new AreaView();
        }
        nativePlace.setProvinceId(nativeProvinceId);
        nativePlace.setProvinceName(nativeProvince);
        nativePlace.setCityId(nativeCityId);
        nativePlace.setCityName(nativeCity);
        // The names are stored with their ids, but checkChange reads only the ids.
        this.industryId = industryId;
        this.industry = industry;
        this.incomeId = incomeId;
        this.income = income;
        this.figureId = figureId;
        this.figure = figure;
        this.height = height;
        this.nationId = nationId;
        this.nation = nation;
    }

    /** Whether the profile data differs from this profile's: the ids, the nickname and the birthday count. */
    public boolean checkChange(String nickName, int provinceId, String provinceName, int cityId, String cityName, long birthday,
                               int educationId, String education, int purposeId, String purpose, int nativeProvinceId,
                               String nativeProvince, int nativeCityId, String nativeCity, int industryId, String industry,
                               int incomeId, String income, int figureId, String figure, int height, int nationId, String nation) {
        // A missing area counts as province and city 0. With no area set, a province of 0 from the
        // caller means unchanged, while a province of 11 means changed.
        int myProvinceId = area != null ? area.getProvinceId() : 0;
        int myCityId = area != null ? area.getCityId() : 0;
        // The native place is read the same way, with ids of 0 when it is missing.
        int myNativeProvinceId = nativePlace != null ? nativePlace.getProvinceId() : 0;
        int myNativeCityId = nativePlace != null ? nativePlace.getCityId() : 0;
        // Returns true as soon as one field differs. The nickname is compared null-safely with
        // equals, so a null argument equals only a null nickname. Apart from the nickname, only
        // the ids, the birthday and the height are compared; provinceName, education and the other
        // names play no part. For example, the same values with only the city changed from 1 to 2
        // give true.
        return !(nickName == null ? this.nickName == null : nickName.equals(this.nickName))
                || provinceId != myProvinceId || cityId != myCityId || birthday != this.birthday
                || educationId != this.educationId || purposeId != this.purposeId
                || nativeProvinceId != myNativeProvinceId || nativeCityId != myNativeCityId
                || industryId != this.industryId || incomeId != this.incomeId || figureId != this.figureId
                || height != this.height || nationId != this.nationId;
    }

    /**
     * Returns the array itself, so writing its elements changes this profile's location.
     */
    public double[] getUserGEO() {
        return userGEO;
    }

    public void setUserGEO(double[] userGEO) {
        this.userGEO = userGEO;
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

    /** The names of the user's character labels (性格), in the order chosen. */
    private List<String> characters;

    /**
     * Returns the list itself, and null when never set.
     */
    public List<String> getCharacters() {
        return characters;
    }

    public void setCharacters(List<String> characters) {
        this.characters = characters;
    }

    /** The user's level, the distance to the viewer in km, and the make of the user's phone, as the server knows them. */
    private int level;
    /**
     * Kept as the server's text; no number is parsed from it here.
     */
    private String distance;
    private String mobileType;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }
}
