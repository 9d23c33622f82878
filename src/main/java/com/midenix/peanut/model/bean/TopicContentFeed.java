/*
 * Plain data holder for one post in a topic feed. It combines the poster's profile (id, name,
 * icon, gender, online flag, distance text), the topic the post belongs to, the post's text, media
 * path and size, a type code, like count, creation time and a state code. Every field is private,
 * with a getter and setter that store and return the value unchanged, and nothing computes or
 * checks one field from another. toString prints only cid, uid, topicId and contentDesc, so log
 * lines stay short but leave the other fields out.
 */
package com.midenix.peanut.model.bean;

/**
 * One post in a topic feed: the poster (uid, userName, icon, gender, online, distance), the
 * topic, its text contentDesc, and its picture firstFramePath of width x height, which for a
 * video (type 1) is the first frame of the video at url. state is the upload state of a post
 * still being sent from a draft.
 */
public class TopicContentFeed {

    /**
     * The post's id as a long, while the poster's uid is a String.
     */
    private long cid;
    private String uid;
    private String userName;
    private String icon;
    private int gender;
    private boolean online;
    /**
     * Ready-made text rather than a number, so no distance arithmetic is done on it here.
     */
    private String distance;
    private long topicId;
    private String topicName;
    private String contentDesc;
    private String firstFramePath;
    private String url;
    /**
     * width and height are plain ints with no check; callers computing an aspect ratio must handle
     * 0, since a height of 0 would divide by zero.
     */
    private int width;
    private int height;
    /**
     * type and state are raw int codes; this class neither validates them nor derives one from the
     * other.
     */
    private int type;
    private int likeCount;
    private long createTime;
    private int state;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getFirstFramePath() {
        return firstFramePath;
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Fields that are null print as the text null.
        return "TopicContentFeed{cid=" + cid + ", uid=" + uid + ", topicId=" + topicId + ", contentDesc=" + contentDesc + "}";
    }
}
