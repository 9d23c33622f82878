package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation of the inbox as the notice and chat screens get it in their Intent
 * ("key_inbox"), and as the server and the conversation store list it: the conversation of
 * MessageInboxBean, with the other side's nickname as receiveNickName, and whether that user
 * likes the signed-in one. As the server lists a folder of the inbox (visitors, likes, praises),
 * how many of its entries the user has not read.
 */
public class MessageInboxView extends MessageInboxBean implements Parcelable {

    /** 1 when the other user likes the signed-in one, -1 when not, 0 while not looked up. */
    private int isLikeMe;

    public MessageInboxView() {
    }

    protected MessageInboxView(Parcel in) {
        setReceiveId(in.readString());
        setReceiveIcon(in.readString());
        setNickName(in.readString());
        setUreadCount(in.readInt());
        setUserId(in.readString());
        setIsSecret(in.readInt());
        setIsShadowShow(in.readInt());
        setConversationType(in.readInt());
        setContent(in.readString());
        setSendTime(in.readLong());
        setIsCreate(in.readInt());
        setIsReply(in.readInt());
        isLikeMe = in.readInt();
    }

    public String getReceiveNickName() {
        return getNickName();
    }

    public void setReceiveNickName(String receiveNickName) {
        setNickName(receiveNickName);
    }

    public int isShadowShow() {
        return getIsShadowShow();
    }

    public int isLikeMe() {
        return isLikeMe;
    }

    public void setIsLikeMe(int isLikeMe) {
        this.isLikeMe = isLikeMe;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getReceiveId());
        dest.writeString(getReceiveIcon());
        dest.writeString(getNickName());
        dest.writeInt(getUreadCount());
        dest.writeString(getUserId());
        dest.writeInt(getIsSecret());
        dest.writeInt(getIsShadowShow());
        dest.writeInt(getConversationType());
        dest.writeString(getContent());
        dest.writeLong(getSendTime());
        dest.writeInt(getIsCreate());
        dest.writeInt(getIsReply());
        dest.writeInt(isLikeMe);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageInboxView> CREATOR = new Creator<MessageInboxView>() {
        @Override
        public MessageInboxView createFromParcel(Parcel in) {
            return new MessageInboxView(in);
        }

        @Override
        public MessageInboxView[] newArray(int size) {
            return new MessageInboxView[size];
        }
    };
}
