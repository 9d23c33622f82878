package com.midenix.peanut.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server shows it. userview is the state of the signed-in user's pairing
 * with this user (3 once paired); loveStatus is above 0 once the signed-in user has liked this one.
 */
public class UserView implements Serializable {

    private String userId;
    private String nickName;
    private int sex;
    private int age;
    private String userIcon;
    private int vipLevel;
    private List<ImageView> photoList;
    private String sign;
    private String purpose;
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
    public int isShowFollowGetBei;
    /** Birthday, as milliseconds. */
    private long birthday;
    /** The ids of the user's interests. */
    private List<Integer> interests;
    /** The sign of the zodiac of the birthday, without 座 (e.g. 狮子). */
    private String constellation;
    /** The education level's name, as the recommendation list shows it. */
    private String education;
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public double[] getUserGEO() {
        return userGEO;
    }

    public void setUserGEO(double[] userGEO) {
        this.userGEO = userGEO;
    }
}
