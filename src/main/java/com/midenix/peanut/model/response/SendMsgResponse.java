package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The stored message: the server's id for it and its time, with the sender's clientMsgId.
 */
public class SendMsgResponse extends BaseResponse {

    private int clientMsgId;
    private String msgId;
    private long sentTime;

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
