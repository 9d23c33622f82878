/*
 * One received postcard row, mirroring the receive_postcard columns; being Serializable lets it be
 * put into a Bundle.
 */
package com.midenix.peanut.loverletter;

import java.io.Serializable;

public class ReceivePostcard implements Serializable {

    public String msgId;
    public long time;
    public int isRead;
    /**
     * Carries the REQ_ID column value.
     */
    public String getId;

    public String url;
    public String text;
    public int type; //消息类型
    public int contact; //是否回复
    /**
     * Filled by queryAllLetters from the MESSAGE JSON, while ext carries that JSON on the insert
     * path.
     */
    public GroupMessageBean messageBean;
    public String ext;
    public final static String SERIAL_DATA = "receive_postcard";

    @Override
    public String toString() {
        return "ReceivePostcard{" +
                "msgId='" + msgId + '\'' +
                ", time=" + time +
                ", isRead=" + isRead +
                ", getId='" + getId + '\'' +
                ", url='" + url + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", contact=" + contact +
                ", messageBean=" + messageBean +
                ", ext=" + ext +
                '}';
    }
}
