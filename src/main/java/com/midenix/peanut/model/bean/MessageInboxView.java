package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation of the inbox as the notice screen gets it in its Intent ("key_inbox"): the
 * conversation's id and the other side's id, avatar and nickname; as the server lists a folder
 * of the inbox (visitors, likes, praises), how many of its entries the user has not read.
 */
public class MessageInboxView implements Parcelable {

    private String receiveId;
    private String receiveIcon;
    private String receiveNickName;
    private int ureadCount;

    public MessageInboxView() {
    }

    protected MessageInboxView(Parcel in) {
        receiveId = in.readString();
        receiveIcon = in.readString();
        receiveNickName = in.readString();
        ureadCount = in.readInt();
    }

    public int getUreadCount() {
        return ureadCount;
    }

    public void setUreadCount(int ureadCount) {
        this.ureadCount = ureadCount;
    }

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

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiveId);
        dest.writeString(receiveIcon);
        dest.writeString(receiveNickName);
        dest.writeInt(ureadCount);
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
