/*
 * Carries one pairing notification between Android components as a Parcelable: writeToParcel
 * flattens every field into a Parcel, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order to rebuild an equal copy. Everything else is plain getters and
 * setters with no checks, so any value, including a null string or a zero id, passes through
 * unchanged. The one rule the type keeps is that the write and read sequences stay in lockstep,
 * field for field and type for type.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification of a pairing: another user paired the signed-in user (nickName, userIcon,
 * vipLevel) with a candidate in one of their rounds, at stage step. The fields ending in 1 and 2
 * are the round's two users, as in UserRoundPairView; pidChecked is the one picked.
 */
public class UserNotifyPairView implements Parcelable {

    /**
     * Kept as a String while guid, userId and the pid fields are longs; writeString and readString
     * carry a null id across the parcel as null.
     */
    private String id;
    private long guid;
    private long userId;
    private int step;
    private int isGuide;
    private int isSecret;
    private int isChecked;
    /**
     * pidChecked holds an id of the same long type as pid1 and pid2; a pick that was never set
     * reads 0, the default of a long field.
     */
    private long pidChecked;
    private long pidPk;
    private long pid1;
    private long pid2;
    private int pidCheck1;
    private int pidCheck2;
    private int score1;
    private int score2;
    private String answerId1;
    private String answerId2;
    /**
     * These three have no 1 or 2 suffix and so belong to neither side of the round; in the parcel
     * they sit between answerId2 and nickName1.
     */
    private String nickName;
    private String userIcon;
    private int vipLevel;
    private String nickName1;
    private String nickName2;
    private String userIcon1;
    private String userIcon2;
    private int age1;
    private int age2;
    private String area1;
    private String area2;
    private String province1;
    private String province2;
    private String city1;
    private String city2;
    private String industry1;
    private String industry2;
    /**
     * Heights, ages and VIP levels are ints while area, province, city and industry are strings,
     * so a missing number reads 0 where a missing text reads null.
     */
    private int height1;
    private int height2;
    private int vipLevel1;
    private int vipLevel2;
    /** Which of the round's two the notified user was: 1 the first, 2 the second. */
    private int rSort;
    /** 1 once the notification is shown among the confirmed ones. */
    private int isHistory;

    /**
     * Leaves every int and long at 0 and every String at null, so an instance built this way and
     * filled through the setters holds only what was set.
     */
    public UserNotifyPairView() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must take the same
     * type in the same position as the matching write: reading pid2 before pid1 would silently
     * swap two longs, and reading an int where a long was written would put every later read at
     * the wrong offset. It is protected, so callers outside the package reach it through CREATOR.
     */
    protected UserNotifyPairView(Parcel in) {
        id = in.readString();
        guid = in.readLong();
        userId = in.readLong();
        step = in.readInt();
        isGuide = in.readInt();
        isSecret = in.readInt();
        isChecked = in.readInt();
        pidChecked = in.readLong();
        pidPk = in.readLong();
        pid1 = in.readLong();
        pid2 = in.readLong();
        pidCheck1 = in.readInt();
        pidCheck2 = in.readInt();
        score1 = in.readInt();
        score2 = in.readInt();
        answerId1 = in.readString();
        answerId2 = in.readString();
        nickName = in.readString();
        userIcon = in.readString();
        vipLevel = in.readInt();
        nickName1 = in.readString();
        nickName2 = in.readString();
        userIcon1 = in.readString();
        userIcon2 = in.readString();
        age1 = in.readInt();
        age2 = in.readInt();
        area1 = in.readString();
        area2 = in.readString();
        province1 = in.readString();
        province2 = in.readString();
        city1 = in.readString();
        city2 = in.readString();
        industry1 = in.readString();
        industry2 = in.readString();
        height1 = in.readInt();
        height2 = in.readInt();
        vipLevel1 = in.readInt();
        vipLevel2 = in.readInt();
        // rSort and isHistory come last here and last in writeToParcel; a new field has to be
        // added at the same position in both places.
        rSort = in.readInt();
        isHistory = in.readInt();
    }

    /**
     * Android's Parcelable mechanism looks up this public static field by name to rebuild
     * instances, for example when a notification travels in an Intent extra or a Bundle; without
     * it, reading the object back throws.
     */
    public static final Creator<UserNotifyPairView> CREATOR = new Creator<UserNotifyPairView>() {
        @Override
        public UserNotifyPairView createFromParcel(Parcel in) {
            return new UserNotifyPairView(in);
        }

        @Override
        public UserNotifyPairView[] newArray(int size) {
            return new UserNotifyPairView[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits since every field is a string
        // or a number.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(guid);
        dest.writeLong(userId);
        dest.writeInt(step);
        dest.writeInt(isGuide);
        dest.writeInt(isSecret);
        dest.writeInt(isChecked);
        // writeLong here matches readLong in the constructor; changing the type of pidChecked
        // means changing both calls together.
        dest.writeLong(pidChecked);
        dest.writeLong(pidPk);
        dest.writeLong(pid1);
        dest.writeLong(pid2);
        dest.writeInt(pidCheck1);
        dest.writeInt(pidCheck2);
        dest.writeInt(score1);
        dest.writeInt(score2);
        dest.writeString(answerId1);
        dest.writeString(answerId2);
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeInt(vipLevel);
        dest.writeString(nickName1);
        dest.writeString(nickName2);
        dest.writeString(userIcon1);
        dest.writeString(userIcon2);
        dest.writeInt(age1);
        dest.writeInt(age2);
        dest.writeString(area1);
        dest.writeString(area2);
        dest.writeString(province1);
        dest.writeString(province2);
        dest.writeString(city1);
        dest.writeString(city2);
        dest.writeString(industry1);
        dest.writeString(industry2);
        dest.writeInt(height1);
        dest.writeInt(height2);
        dest.writeInt(vipLevel1);
        dest.writeInt(vipLevel2);
        dest.writeInt(rSort);
        dest.writeInt(isHistory);
    }

    /**
     * The accessors keep the field name as it stands, giving getrSort and setrSort with a
     * lowercase r.
     */
    public int getrSort() {
        return rSort;
    }

    public void setrSort(int rSort) {
        this.rSort = rSort;
    }

    public int getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getIsGuide() {
        return isGuide;
    }

    public void setIsGuide(int isGuide) {
        this.isGuide = isGuide;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns 0 when no pick was set, since the field has no other default.
     */
    public long getPidChecked() {
        return pidChecked;
    }

    public void setPidChecked(long pidChecked) {
        this.pidChecked = pidChecked;
    }

    public long getPidPk() {
        return pidPk;
    }

    public void setPidPk(long pidPk) {
        this.pidPk = pidPk;
    }

    public long getPid1() {
        return pid1;
    }

    public void setPid1(long pid1) {
        this.pid1 = pid1;
    }

    public long getPid2() {
        return pid2;
    }

    public void setPid2(long pid2) {
        this.pid2 = pid2;
    }

    public int getPidCheck1() {
        return pidCheck1;
    }

    public void setPidCheck1(int pidCheck1) {
        this.pidCheck1 = pidCheck1;
    }

    public int getPidCheck2() {
        return pidCheck2;
    }

    public void setPidCheck2(int pidCheck2) {
        this.pidCheck2 = pidCheck2;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public String getAnswerId1() {
        return answerId1;
    }

    public void setAnswerId1(String answerId1) {
        this.answerId1 = answerId1;
    }

    public String getAnswerId2() {
        return answerId2;
    }

    public void setAnswerId2(String answerId2) {
        this.answerId2 = answerId2;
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

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getNickName1() {
        return nickName1;
    }

    public void setNickName1(String nickName1) {
        this.nickName1 = nickName1;
    }

    public String getNickName2() {
        return nickName2;
    }

    public void setNickName2(String nickName2) {
        this.nickName2 = nickName2;
    }

    public String getUserIcon1() {
        return userIcon1;
    }

    public void setUserIcon1(String userIcon1) {
        this.userIcon1 = userIcon1;
    }

    public String getUserIcon2() {
        return userIcon2;
    }

    public void setUserIcon2(String userIcon2) {
        this.userIcon2 = userIcon2;
    }

    public int getAge1() {
        return age1;
    }

    public void setAge1(int age1) {
        this.age1 = age1;
    }

    public int getAge2() {
        return age2;
    }

    public void setAge2(int age2) {
        this.age2 = age2;
    }

    public String getArea1() {
        return area1;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public String getArea2() {
        return area2;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public String getProvince1() {
        return province1;
    }

    public void setProvince1(String province1) {
        this.province1 = province1;
    }

    public String getProvince2() {
        return province2;
    }

    public void setProvince2(String province2) {
        this.province2 = province2;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public String getIndustry1() {
        return industry1;
    }

    public void setIndustry1(String industry1) {
        this.industry1 = industry1;
    }

    public String getIndustry2() {
        return industry2;
    }

    public void setIndustry2(String industry2) {
        this.industry2 = industry2;
    }

    public int getHeight1() {
        return height1;
    }

    public void setHeight1(int height1) {
        this.height1 = height1;
    }

    public int getHeight2() {
        return height2;
    }

    public void setHeight2(int height2) {
        this.height2 = height2;
    }

    public int getVipLevel1() {
        return vipLevel1;
    }

    public void setVipLevel1(int vipLevel1) {
        this.vipLevel1 = vipLevel1;
    }

    public int getVipLevel2() {
        return vipLevel2;
    }

    /**
     * Like every setter here, stores the value as given with no range check.
     */
    public void setVipLevel2(int vipLevel2) {
        this.vipLevel2 = vipLevel2;
    }
}
