/*
 * Plain data holder for one past rating: the rated user's id, nickname, icon, province and city
 * names, the score given and the time of rating, all with plain getters and setters.
 */
package com.midenix.peanut.model.bean;

/**
 * One rating the user gave: the rated user, the stars and when.
 */
public class ScoreView {

    private String userId;
    private String nickName;
    private String userIcon;
    /**
     * Province and city come as names, not as the numeric ids that User keeps in provinceId and
     * cityId.
     */
    private String provinceName;
    private String cityName;
    private int score;
    /**
     * A long timestamp stored as given; any formatting is left to callers.
     */
    private long scoreTime;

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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(long scoreTime) {
        this.scoreTime = scoreTime;
    }
}
