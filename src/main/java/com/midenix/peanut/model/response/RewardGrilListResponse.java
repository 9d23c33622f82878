package com.midenix.peanut.model.response;

import android.os.SystemClock;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * A page of rewards (悬赏) of men: those a woman may answer, newest first, with the women looking
 * on (weiguan), or those she answered. hasNext is 1 when a further page exists.
 */
public class RewardGrilListResponse extends BaseResponse {

    private List<ContentBean> content;
    private int hasNext;
    private Weiguan weiguan;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /** The women answering the rewards still running; null when none. */
    public Weiguan getWeiguan() {
        return weiguan;
    }

    public void setWeiguan(Weiguan weiguan) {
        this.weiguan = weiguan;
    }

    /** How many women answer the rewards still running, and the avatars of the latest of them. */
    public static class Weiguan {
        private int number;
        private List<String> icons;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<String> getIcons() {
            return icons;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }
    }

    /**
     * A reward: its id (guid), its theme (contentId, contentUrl its name, type the material asked:
     * 1 video, 2 pictures, 3 voice; contentType the same in the answered list), how many women
     * answered of the most it takes, its gift, the milliseconds it still runs and when it started
     * (the page cursor). In the answered list also the woman's answer (id), the man (touserId), the
     * woman he gave the gift (togirlUserId, 0 while none, touserName, tousericon) and what the row
     * offers her (answerType: 1 contact him, 3 sign for the gift, 0 or 2 nothing).
     */
    public static class ContentBean {
        private String guid;
        private int contentId;
        private String contentUrl;
        private int type;
        private int contentType;
        private int number;
        private int countLimit;
        private String giftName;
        private String giftImg;
        private long remainTime;
        private long endTime;
        private long createTime;
        private long id;
        private int answerType;
        private long touserId;
        private long togirlUserId;
        private String touserName;
        private String tousericon;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        /**
         * The time left, counted down from the first call: the end (on SystemClock.elapsedRealtime,
         * the clock CountDownTimer uses) is fixed then, so a row bound again counts on from where it
         * was.
         */
        public long timeLeft() {
            if (endTime == 0) {
                endTime = SystemClock.elapsedRealtime() + remainTime;
            }
            return endTime - SystemClock.elapsedRealtime();
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public long getTouserId() {
            return touserId;
        }

        public void setTouserId(long touserId) {
            this.touserId = touserId;
        }

        public long getTogirlUserId() {
            return togirlUserId;
        }

        public void setTogirlUserId(long togirlUserId) {
            this.togirlUserId = togirlUserId;
        }

        public String getTouserName() {
            return touserName;
        }

        public void setTouserName(String touserName) {
            this.touserName = touserName;
        }

        public String getTousericon() {
            return tousericon;
        }

        public void setTousericon(String tousericon) {
            this.tousericon = tousericon;
        }
    }
}
