/*
 * Extends UserNotifyView with a count, a text, a dirType and a nested list of notifications.
 * Parceling chains to the parent. writeToParcel writes the parent's fields first and then its own
 * four. The Parcel constructor calls super(in) before reading the same four, so both sides stay
 * aligned.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 对客户端通知
 */
public class UserNotifyDirView extends UserNotifyView {
  
    public int count; //另一种类型的消息个数
    public String content;//另一种类型的消息文字内容
    public int dirType;       //消息类型
    public ArrayList<UserNotifyView> notifyViews;

    
    public static final int DIR_INVIT = 7;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.count);
        dest.writeString(this.content);
        dest.writeInt(this.dirType);
        // writeList records each element together with its class name, so a UserNotifyDirView
        // inside the list comes back as its own type.
        dest.writeList(this.notifyViews);
    }

    public UserNotifyDirView() {
    }

    protected UserNotifyDirView(Parcel in) {
        super(in);
        this.count = in.readInt();
        this.content = in.readString();
        this.dirType = in.readInt();
        // The class loader lets the Parcel find UserNotifyView and its subclasses while rebuilding
        // the list; a null list written by writeList comes back as null.
        this.notifyViews = in.readArrayList(UserNotifyView.class.getClassLoader());
    }

    /**
     * Without this field, lookup would find the inherited UserNotifyView.CREATOR, which builds a
     * plain UserNotifyView and drops the four extra fields.
     */
    public static final Parcelable.Creator<UserNotifyDirView> CREATOR = new Parcelable.Creator<UserNotifyDirView>() {
        @Override
        public UserNotifyDirView createFromParcel(Parcel source) {
            return new UserNotifyDirView(source);
        }

        @Override
        public UserNotifyDirView[] newArray(int size) {
            return new UserNotifyDirView[size];
        }
    };
}
