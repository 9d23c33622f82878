/*
 * Holds a dynamic's detail page: ContentBean carries the post fields and nests AudioBean,
 * VideoBean and UserInfoBean for the voice, the video and the poster, while two public int flags
 * sit beside it on the response. All nested beans are static, so each can be built without a
 * response instance. AudioBean and VideoBean implement java.io.Serializable while ContentBean and
 * UserInfoBean do not, so only those two media beans can be passed on their own where a
 * Serializable is required.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * One dynamic with its poster, as its detail page shows it. isShowFirstFollow and
 * isShowFollowGetBei are 1 when following the poster would be the viewer's first follow, and
 * would earn coins.
 */
public class GetDynamicResponse extends BaseResponse {

    /**
     * Null until set; every post field is reached through it.
     */
    private ContentBean content;
    /**
     * Public ints read directly, without accessors; both stay 0 unless the answer sets them, and
     * only 1 turns a flag on.
     */
    public int isShowFirstFollow;
    public int isShowFollowGetBei;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The dynamic: type 1 video, 2 pictures, 3 voice, 8 gift pictures (lock tells whether they
     * are unlocked); msgPrivilege 1 when the viewer may chat with the poster.
     */
    public static class ContentBean {
        /**
         * guid and userId are longs and topicId an int; all read 0 when unset.
         */
        private long guid;
        /**
         * Read with the codes in the class comment above; nothing here checks that the value is
         * one of them.
         */
        private int type;
        private long userId;
        private int topicId;
        private String topicName;
        private String title;
        /**
         * This String field is distinct from the response's own content field, which holds the
         * whole ContentBean, so getContent() on the two classes returns different types.
         */
        private String content;
        private String contentDesc;
        private String tag;
        private String bgImg;
        private long createTime;
        private int readCount;
        private int likeCount;
        /**
         * An int flag, not a boolean; it reads 0 when unset.
         */
        private int isLike;
        private int lock;
        /**
         * msgPrivilege is an int; an unset 0 is not the value 1, so it reads as no chat privilege.
         */
        private int msgPrivilege;
        /**
         * Reads 0 when unset, which is below both the 2 and the above-2 cases named at getState.
         */
        private int state;
        /**
         * images, audio, video and userInfo stay null until set, so a reader checks each before
         * use.
         */
        private List<String> images;
        private AudioBean audio;
        private VideoBean video;
        private UserInfoBean userInfo;

        public long getGuid() {
            return guid;
        }

        /** 2 when the dynamic was not approved; above 2 when it was deleted. */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setGuid(long guid) {
            this.guid = guid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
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

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getMsgPrivilege() {
            return msgPrivilege;
        }

        public void setMsgPrivilege(int msgPrivilege) {
            this.msgPrivilege = msgPrivilege;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getImages.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    /** A voice: its address and its length in milliseconds. */
    public static class AudioBean implements java.io.Serializable {
        private String audioUrl;
        /**
         * Kept as a long in milliseconds; for example, a 90-second voice is stored as 90000.
         */
        private long audioDuration;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public long getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(long audioDuration) {
            this.audioDuration = audioDuration;
        }
    }

    /** A video: its address, first frame and size. */
    public static class VideoBean implements java.io.Serializable {
        private String url;
        private String firstFramePath;
        /**
         * Width and height are ints that read 0 when unset, so a ratio needs a zero check; a 720
         * by 1280 video gives 0.5625 only in floating point, since int division gives 0.
         */
        private int width;
        private int height;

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
    }

    /** The poster. */
    public static class UserInfoBean {
        /**
         * Carries the poster's display fields; the poster's userId lives on ContentBean, not here,
         * so this bean alone does not identify the poster.
         */
        private String nickName;
        private String userIcon;
        /**
         * sex and age are ints that read 0 when unset; FollowUserView's comment reads sex 0 as a
         * man, but this bean states no encoding of its own.
         */
        private int sex;
        private int age;
        private String city;
        private String purpose;
        private String wishGift;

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getWishGift() {
            return wishGift;
        }

        public void setWishGift(String wishGift) {
            this.wishGift = wishGift;
        }
    }
}
