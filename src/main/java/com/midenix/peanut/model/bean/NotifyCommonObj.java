package com.midenix.peanut.model.bean;

/**
 * A notification of the notify store (dao/NotifyContract): system notices, likes and visits.
 */
public class NotifyCommonObj {

    /** 通知类型id (idtype) */
    private String id;
    /** 消息id, the store's key */
    private String msgId;
    /** 标题 */
    private String title;
    /** 1 when the notification carries a content */
    private int hasContent;
    /** 分组: 0 system, 1 like, 2 who looked at me */
    private int group;
    /** where a tap on the notification leads */
    private String noticeLink;
    /** where a tap on the content leads */
    private String contentLink;
    /** 内容 */
    private String content;
    /** type of the content */
    private String contentType;
    /** picture or media of the content */
    private String contentUrl;
    /** sender's user id */
    private String sendId;
    /** 1 read, 0 unread */
    private int isRead;
    /** send time in millis */
    private String sendTime;
    /** sender's avatar */
    private String sendUserIcon;
    /** sender's nickname */
    private String sendUserNickName;
    /** receiver's user id */
    private String toUserId;
    /** expiry time in millis; null or "0" never expires */
    private String lifeTime;
    /** where a tap on the aggregated notification opens the sender's space from, and its page (not kept in the store) */
    private int action;
    private int useId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHasContent() {
        return hasContent;
    }

    public void setHasContent(int hasContent) {
        this.hasContent = hasContent;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(String lifeTime) {
        this.lifeTime = lifeTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getUseId() {
        return useId;
    }

    public void setUseId(int useId) {
        this.useId = useId;
    }
}
