package com.midenix.peanut.model.bean;

/**
 * One chat message as the app stores it: who sent it to whom, its type and text, and the sender's
 * avatar and nickname for the conversation list.
 */
public class MessageView {

    private String sendId;
    private String receiveId;
    private String content;
    private String msgType;
    private int msgStatus;
    private long sendTime;
    private String msgContentId;
    private String avatar;
    private String nickName;
    private String ext;
    private String pic;
    /** Whether the signed-in user started the conversation this message opens. */
    private boolean isCreateByMyself;
    /** 1 when the conversation shows in the inbox. */
    private int isShow;
    /** 1 for a secret conversation. */
    private int isScreate;
    /** The message's row in the phone's message table. */
    private int clientMsgId;
    /** A gift message's text. */
    private String notesId;
    /** The time of the last time header shown at or above this row of a chat list. */
    public long tempTime;

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isCreateByMyself() {
        return isCreateByMyself;
    }

    public void setIsCreateByMyself(boolean isCreateByMyself) {
        this.isCreateByMyself = isCreateByMyself;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsScreate() {
        return isScreate;
    }

    public void setIsScreate(int isScreate) {
        this.isScreate = isScreate;
    }

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }
}
