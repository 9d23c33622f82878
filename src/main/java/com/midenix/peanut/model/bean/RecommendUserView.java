/*
 * Plain data holder for one user in the city recommendation list: id, sex, nickname, icon, last
 * active time, two certification flags and songLidf, each with a getter and setter and no logic.
 */
package com.midenix.peanut.model.bean;

/**
 * A user the city list recommends, with when they were last active and their certifications
 * (video, WeChat; songLidf 1 marks a generous user).
 */
public class RecommendUserView {

    private long userId;
    /**
     * An int code; this class gives no meaning to its values.
     */
    private int sex;
    private String nickName;
    private String userIcon;
    /**
     * Stored as the raw long supplied; no formatting or time-zone handling happens here.
     */
    private long activeTime;
    private boolean videoCertify;
    private boolean weixin;
    /**
     * An int rather than a boolean, so values other than 1 pass through unchanged.
     */
    private int songLidf;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public boolean isvideoCertify() {
        return videoCertify;
    }

    public void setVideoCertify(boolean videoCertify) {
        this.videoCertify = videoCertify;
    }

    public boolean isWeixin() {
        return weixin;
    }

    public void setWeixin(boolean weixin) {
        this.weixin = weixin;
    }

    public int getSongLidf() {
        return songLidf;
    }

    public void setSongLidf(int songLidf) {
        this.songLidf = songLidf;
    }
}
