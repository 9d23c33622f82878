package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A conversation of the inbox: the other user's id, avatar and nickname. Serializable, as the chat
 * screen gets it in an Intent.
 */
public class MessageInboxBean implements Serializable {

    private String receiveId;
    private String receiveIcon;
    private String nickName;
    /** The other user's id, where it differs from receiveId's use. */
    private String userId;
    /** 1 for a secret conversation (one a pairing opened). */
    private int isSecret;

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
}
