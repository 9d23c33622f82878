package com.flyup.model.response;

/**
 * An answer of the app's server: isSucceed is 1 on success (0 failed, 2 refused); message,
 * sendTime and msgContentId describe a message the request created.
 */
public class BaseResponse extends LibraryResponse {

    private int isSucceed;
    private String message;
    private long sendTime;
    private String msgContentId;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgContentId() {
        return msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }
}
