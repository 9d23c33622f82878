package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A conversation of the inbox: the other user's id, avatar and nickname. Serializable, as the chat
 * screen gets it in an Intent. As the inbox lists it: its kind, its last message and how many of
 * its messages are unread.
 */
public class MessageInboxBean implements Serializable {

    private String receiveId;
    private String receiveIcon;
    private String nickName;
    /** The other user's id, where it differs from receiveId's use. */
    private String userId;
    /** 1 for a secret conversation (one a pairing opened). */
    private int isSecret;
    /** 1 for a chat with a user; 2 to 6 for the inbox's folders (visitors, praises, likes, notices, mystery men). */
    private int conversationType;
    /** The last message's text and time. */
    private String content;
    private long sendTime;
    /** 1 once the two users' relation is made (one of them answered). */
    private int isCreate;
    /** 1 while the other user waits for an answer to a question. */
    private int isReply;
    private int ureadCount;

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveIcon() {
        return receiveIcon;
    }

    public void setReceiveIcon(String receiveIcon) {
        this.receiveIcon = receiveIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** 1 when the conversation shows the other user's avatar veiled. */
    private int isShadowShow;

    public int getIsShadowShow() {
        return isShadowShow;
    }

    public void setIsShadowShow(int isShadowShow) {
        this.isShadowShow = isShadowShow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(int isCreate) {
        this.isCreate = isCreate;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public int getUreadCount() {
        return ureadCount;
    }

    public void setUreadCount(int ureadCount) {
        this.ureadCount = ureadCount;
    }
}
