/*
 * Holds nine int fields on top of BaseResponse, each with its own plain getter and setter and no
 * logic. The fields are declared in two groups, the first four followed by their accessors and
 * then the other five, but the grouping has no effect on behaviour. Every field defaults to 0 when
 * never set.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * What a user's medals are earned by: followers (likeUserCount), visitors (lookUserCount), messages
 * sent (msgToNum), the user's level, questions answered (qaCount), forum topics and comments sent,
 * notes sent and users rated (scoreUserCount).
 */
public class GetMedalListResponse extends BaseResponse {

    /**
     * No range is checked here, so negative or missing values pass through unchanged to whatever
     * reads them.
     */
    private int likeUserCount;
    private int lookUserCount;
    private int msgToNum;
    /**
     * A level rather than a count, unlike the fields around it, though it is stored and read the
     * same way.
     */
    private int userLevel;

    public int getLikeUserCount() {
        return likeUserCount;
    }

    public void setLikeUserCount(int likeUserCount) {
        this.likeUserCount = likeUserCount;
    }

    public int getLookUserCount() {
        return lookUserCount;
    }

    public void setLookUserCount(int lookUserCount) {
        this.lookUserCount = lookUserCount;
    }

    public int getMsgToNum() {
        return msgToNum;
    }

    public void setMsgToNum(int msgToNum) {
        this.msgToNum = msgToNum;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * The second group of fields; they behave exactly like the four above and are only declared
     * later.
     */
    private int qaCount;
    private int sendTopicCount;
    private int sendCommentCount;
    private int sendNotesCount;
    private int scoreUserCount;

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public int getSendTopicCount() {
        return sendTopicCount;
    }

    public void setSendTopicCount(int sendTopicCount) {
        this.sendTopicCount = sendTopicCount;
    }

    public int getSendCommentCount() {
        return sendCommentCount;
    }

    public void setSendCommentCount(int sendCommentCount) {
        this.sendCommentCount = sendCommentCount;
    }

    public int getSendNotesCount() {
        return sendNotesCount;
    }

    public void setSendNotesCount(int sendNotesCount) {
        this.sendNotesCount = sendNotesCount;
    }

    public int getScoreUserCount() {
        return scoreUserCount;
    }

    public void setScoreUserCount(int scoreUserCount) {
        this.scoreUserCount = scoreUserCount;
    }
}
