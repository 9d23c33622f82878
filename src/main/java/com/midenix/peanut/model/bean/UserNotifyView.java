/*
 * Holds one notification sent to the client, with the sender's profile details, the message and
 * its type, a creation time, a read flag and a step value. It implements Parcelable. writeToParcel
 * and the protected Parcel constructor share one fixed sequence of fifteen values.
 * UserNotifyDirView calls both and appends its own fields after that sequence.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对客户端通知
 */

public class UserNotifyView implements Parcelable {
    /**
     * 消息id
     */
    public String id;
    public long showUserId;
    /**
     * 消息内容
     */
    public String message;
    /**
     * 消息类型
     */
    public String msgType;
    public long createTime;
    public int age;
    public String nickName;
    public String province;
    public String area;
    public String city;
    public String userIcon;
    public int height;
    public String industry;
    public boolean read;
    /**
     * Defaults to 0 and is parceled last, so subclass fields follow it directly in the parcel.
     */
    public int step;

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.showUserId);
        dest.writeInt(this.age);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
        dest.writeString(this.message);
        dest.writeInt(this.height);
        dest.writeString(this.industry);
        dest.writeString(this.msgType);
        // read is stored as one byte, 1 for true and 0 for false; the reader maps any non-zero
        // byte back to true.
        dest.writeByte(read ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeInt(this.step);
    }

    public UserNotifyView() {
    }

    /**
     * Protected so a subclass can chain to it with super(in) before reading its own fields;
     * CREATOR also calls it.
     */
    protected UserNotifyView(Parcel in) {
        this.id = in.readString();
        this.showUserId = in.readLong();
        this.age = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.nickName = in.readString();
        this.userIcon = in.readString();
        this.message = in.readString();
        this.height = in.readInt();
        this.industry = in.readString();
        this.msgType = in.readString();
        this.read = in.readByte() != 0;
        this.createTime = in.readLong();
        this.step = in.readInt();
    }

    /**
     * Builds plain UserNotifyView objects only; UserNotifyDirView declares its own CREATOR for its
     * type.
     */
    public static final Parcelable.Creator<UserNotifyView> CREATOR = new Parcelable.Creator<UserNotifyView>() {
        @Override
        public UserNotifyView createFromParcel(Parcel source) {
            return new UserNotifyView(source);
        }

        @Override
        public UserNotifyView[] newArray(int size) {
            return new UserNotifyView[size];
        }
    };
}
