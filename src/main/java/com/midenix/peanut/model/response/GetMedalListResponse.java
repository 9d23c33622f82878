package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * What a user's medals are earned by: followers (likeUserCount), visitors (lookUserCount), messages
 * sent (msgToNum), and the user's level.
 */
public class GetMedalListResponse extends BaseResponse {

    private int likeUserCount;
    private int lookUserCount;
    private int msgToNum;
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
}
