package com.midenix.peanut.model.request;

/**
 * Asks for the messages between the signed-in user and receiveId; isAll 1 asks for all of them.
 */
public class GetMsgRequest {

    private String receiveId;
    private String msgInboxId;
    private int isAll;

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getMsgInboxId() {
        return msgInboxId;
    }

    public void setMsgInboxId(String msgInboxId) {
        this.msgInboxId = msgInboxId;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }
}
