package com.midenix.peanut.model.bean;

import com.midenix.peanut.util.TimeSyncUtil;

/**
 * A chat message the app writes itself. Its type id is the message's type, and its send time is
 * kept in the server's clock.
 */
public class MessageBean extends MessageView {

    public void setTypeId(String typeId) {
        setMsgType(typeId);
    }

    /** The message's own id, kept as its content id. */
    public void setMsgId(String msgId) {
        setMsgContentId(msgId);
    }

    /**
     * Stores the local time as server time, shifted by the offset TimeSyncUtil last learned.
     */
    public void syncSendTime(long localTime) {
        setSendTime(TimeSyncUtil.corretcServerTime(localTime));
    }
}
