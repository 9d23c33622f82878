package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.MessageView;

import java.util.List;

/**
 * The messages of a conversation, oldest first, and how many of them were unread.
 */
public class GetMsgReponse extends BaseResponse {

    private List<MessageView> msgList;
    private int unreadCount;

    public List<MessageView> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageView> msgList) {
        this.msgList = msgList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
