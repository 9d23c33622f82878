/*
 * Holds one forum topic for display: theme, author details, text, creation time, photos, status,
 * comment count and two display flags. It is Parcelable, and writeToParcel and the Parcel
 * constructor share one sequence of eleven values. Identity rests on topicId: equals and hashCode
 * treat two views with the same non-null topicId as one topic, so hash sets, maps and list lookups
 * match topics by id.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BbsTopicView implements Parcelable {

	private String themeId;
	private String themeName; // 主题名称
	private String topicId;
	private String nickName;
	private String userId;
	private int age;
	private String provinceName; // 省
	private String cityName;
	private String userIcon;
	private String content;
	private long crateTime;
	/**
	 * Holds ImageView beans from this package, not Android views; the setter keeps the caller's
	 * list itself, so later changes to it show through the getter.
	 */
	private List<ImageView> photoList;
	private int topicStatus;
	private int commentTotal;
	private int showType;
	private boolean isTop;
	private boolean showDate;

	public boolean isTop() {
		return isTop;
	}

	/**
	 * Setter is named setIsTop while the getter is isTop().
	 */
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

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

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(long crateTime) {
		this.crateTime = crateTime;
	}

	public int getTopicStatus() {
		return topicStatus;
	}

	public void setTopicStatus(int topicStatus) {
		this.topicStatus = topicStatus;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public List<ImageView> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<ImageView> photoList) {
		this.photoList = photoList;
	}

	public BbsTopicView() {
	}

	/**
	 * Reads the same eleven values in the order writeToParcel writes them. Fields outside that
	 * sequence, namely age, provinceName, cityName, photoList, isTop and showDate, are not set
	 * here and keep their defaults (0, null or false) after unparceling.
	 */
	public BbsTopicView(Parcel in) {
		themeId = in.readString();
		themeName = in.readString();
		topicId = in.readString();
		nickName = in.readString();
        userId = in.readString();
		userIcon = in.readString();
		content = in.readString();
		crateTime = in.readLong();
		topicStatus = in.readInt();
		commentTotal = in.readInt();
		showType = in.readInt();
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeId);
        dest.writeString(themeName);
        dest.writeString(topicId);
		dest.writeString(nickName);
        dest.writeString(userId);
		dest.writeString(userIcon);
		dest.writeString(content);
		dest.writeLong(crateTime);
		dest.writeInt(topicStatus);
		dest.writeInt(commentTotal);
		dest.writeInt(showType);
    }

    public static final Parcelable.Creator<BbsTopicView> CREATOR = new Parcelable.Creator<BbsTopicView>() {
        @Override
        public BbsTopicView createFromParcel(Parcel in) {
            return new BbsTopicView(in);
        }

        @Override
        public BbsTopicView[] newArray(int size) {
            return new BbsTopicView[size];
        }
    };


	/**
	 * Two views whose topicId is "42" are equal even when their content differs. If this topicId
	 * is null, or o is not a BbsTopicView, it falls back to Object.equals, which is identity. A
	 * non-null topicId compared with a view whose topicId is null gives false, because
	 * String.equals(null) is false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result;
		if(topicId != null && o instanceof BbsTopicView){
			BbsTopicView bbs = (BbsTopicView)o;
			result = topicId.equals(bbs.getTopicId());
		}else{
			result =  super.equals(o);
		}
		return result;
	}

	/**
	 * Matches equals: equal non-null topicIds give equal hashes, and a null topicId uses the
	 * identity hash, the same case in which equals uses identity.
	 */
	@Override
	public int hashCode() {
		return topicId != null ? topicId.hashCode() : super.hashCode();
	}

	/**
	 * Lists fields for debugging; photoList prints through its own toString, and age,
	 * provinceName, isTop and showDate are not included.
	 */
	@Override
	public String toString() {
		return "BbsTopicView [themeId=" + themeId + ", themeName=" + themeName 
				+ ", topicId=" + topicId + ", nickName=" + nickName + ", userId=" + userId + ", userIcon=" + userIcon
				+ ", content=" + content + ", cityName=" + cityName + ", crateTime=" + crateTime + ", topicStatus="
				+ topicStatus + ", commentTotal=" + commentTotal + ", showType=" + showType
				+ ", photoList=" + photoList + "]";
	}
	
}
