/*
 * Carries one forum theme: id, name, topic and comment counts, photo, date, status, order and
 * description, plus a public selected flag. It implements Parcelable so a theme can pass between
 * Android components. writeToParcel writes nine values in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. Getters and setters
 * store values without checking.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BbsTheme implements Parcelable{

    private String themeId;
    private int topicNum;
    private int  order;
    private String themePhoto;
    private String   themeName;
    private int   commentNum;
    private String  themeContent;
    private long   themeDate;    
    private int themeStatus;
    
    /**
     * Public and left out of the parcel, so a theme rebuilt from a Parcel always has selected
     * false.
     */
    public boolean selected;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getThemePhoto() {
        return themePhoto;
    }

    public void setThemePhoto(String themePhoto) {
        this.themePhoto = themePhoto;
    }

    public long getThemeDate() {
        return themeDate;
    }

    public void setThemeDate(long themeDate) {
        this.themeDate = themeDate;
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }

    public BbsTheme() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: themeId, themeName, topicNum, commentNum,
     * themePhoto, themeDate, themeStatus, order, themeContent. Swapping two reads of the same type
     * silently moves values between fields, for example topicNum and commentNum; swapping reads of
     * different types misaligns every later read.
     */
    public BbsTheme(Parcel in) {
        themeId = in.readString();
        themeName = in.readString();
        topicNum = in.readInt();
        commentNum = in.readInt();
        themePhoto = in.readString();
        themeDate = in.readLong();
        themeStatus = in.readInt();
        order = in.readInt();
        themeContent = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeId);
        dest.writeString(themeName);
        dest.writeInt(topicNum);
        dest.writeInt(commentNum);
        dest.writeString(themePhoto);
        dest.writeLong(themeDate);
        dest.writeInt(themeStatus);
        dest.writeInt(order);
        dest.writeString(themeContent);
    }

    /**
     * Android reads this static field to rebuild themes; newArray only allocates an array of nulls
     * for typed array reads.
     */
    public static final Parcelable.Creator<BbsTheme> CREATOR = new Parcelable.Creator<BbsTheme>() {
        @Override
        public BbsTheme createFromParcel(Parcel in) {
            return new BbsTheme(in);
        }

        @Override
        public BbsTheme[] newArray(int size) {
            return new BbsTheme[size];
        }
    };

}
