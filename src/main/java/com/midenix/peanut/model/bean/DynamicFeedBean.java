/*
 * Models one dynamic in the feed of all users' dynamics as a plain bean, with nested Video and
 * UserInfo beans for the media and the poster. Unlike DynamicFeed, its ids and kind are numeric:
 * guid and userId are longs and type is an int. Its images are a List, it has no audio, and none
 * of its three classes is Serializable. Every member except the public topicId field is a private
 * property with a plain, unchecked getter and setter.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * One dynamic in the feed of all users' dynamics: guid, its kind type (1 video, 2 pictures, 3
 * voice, 4 text, 8 gift pictures, locked while lock is Constants.LOCK_TYPE_LOCKED), the poster
 * userId with userInfo, its topic, text and media, likes (isLike 1 when the viewer liked it) and
 * time. songLidf is 1 for a poster with a song taste badge.
 */
public class DynamicFeedBean {

    /**
     * guid and userId are primitive longs, so a missing value reads 0 rather than null.
     */
    private long guid;
    /**
     * A public field with no accessor, unlike the rest; it reads 0 until assigned.
     */
    public int topicId;
    private long userId;
    /**
     * Defaults to 0, which is none of the kinds the class comment lists, until a value is set.
     */
    private int type;
    private int lock;
    private String topicName;
    private String contentDesc;
    private String tag;
    private String bgImg;
    private long createTime;
    private int likeCount;
    private int isLike;
    /**
     * An int flag rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int songLidf;
    /**
     * Held as the List interface and stored and returned without a copy, so changes made through
     * the getter's result change this bean.
     */
    private List<String> images;
    private Video video;
    private UserInfo userInfo;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getSongLidf() {
        return songLidf;
    }

    public void setSongLidf(int songLidf) {
        this.songLidf = songLidf;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The video of a video dynamic, shown by its first frame. */
    public static class Video {
        /**
         * Keeps only the address and the first frame; unlike DynamicFeed.Video, there is no width
         * or height.
         */
        private String url;
        private String firstFramePath;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFirstFramePath() {
            return firstFramePath;
        }

        public void setFirstFramePath(String firstFramePath) {
            this.firstFramePath = firstFramePath;
        }
    }

    /** The poster, with the badges the feed shows: video certified, sincere, WeChat bound. */
    public static class UserInfo {
        /**
         * This display data carries no user id of its own; the poster's id is the outer bean's
         * userId.
         */
        private String nickName;
        private String userIcon;
        private int sex;
        /**
         * The three badges are primitive booleans, so a badge that was never set reads false.
         */
        private boolean videoCertify;
        private boolean sincerity;
        private boolean weixin;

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public boolean isVideoCertify() {
            return videoCertify;
        }

        public void setVideoCertify(boolean videoCertify) {
            this.videoCertify = videoCertify;
        }

        public boolean isSincerity() {
            return sincerity;
        }

        public void setSincerity(boolean sincerity) {
            this.sincerity = sincerity;
        }

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }
    }
}
