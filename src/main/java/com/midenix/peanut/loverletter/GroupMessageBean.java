/*
 * Mutable bean for one group or postcard message: sender details, a media type code, media URLs,
 * size, display time, tag and description. It implements Serializable so a whole instance can go
 * into a Bundle; ChatPostcardHolder fills one and passes it to ReceivePostcardActivity. Accessors
 * are plain getters and setters that do no checking.
 */
package com.midenix.peanut.loverletter;

import com.midenix.peanut.model.bean.AreaView;

import java.io.Serializable;

public class GroupMessageBean implements Serializable{
	private String id;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long fromUserId;
	private String userIcon;
	private String nickName;
	private int age;
	/**
	 * Serialized with the bean, so a non-null value must also be Serializable, or writing the bean
	 * fails.
	 */
	private AreaView reaView;
	/**
	 * 1图片，2声音，3视频，4文本
	 */
	private Integer type;
	/**
	 * 声音时长
	 */
	private Integer time;
	/**
	 * 文件url(type=3时，为视频地址）
	 */
	private String filePath;
	/**
	 * 视频第一帧
	 */
	private String firstFramePath;
	/**
	 * 照片宽高
	 */
	private int width = 0, height = 0;
	/**
	 * 用户显示的时间
	 */
	private String showTime;
	/**
	 * 标签
	 */
	private String tag;
	/**
	 * 描述
	 */
	private String description;

	/**
	 * Leaves every field at its default: null for references and boxed numbers, 0 for age, width
	 * and height.
	 */
	public GroupMessageBean() {
		super();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(Long fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public AreaView getReaView() {
		return reaView;
	}

	public void setReaView(AreaView reaView) {
		this.reaView = reaView;
	}

	/**
	 * May return null if never set, and unboxing that into an int throws NullPointerException.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Null until set, so callers that need an int must check for null first.
	 */
	public Integer getTime() {
		return time;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFirstFramePath() {
		return firstFramePath;
	}

	public void setFirstFramePath(String firstFramePath) {
		this.firstFramePath = firstFramePath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/**
	 * Lists every field, and unset references print as null.
	 */
	@Override
	public String toString() {
		return "GroupMessageBean{" +
				"id='" + id + '\'' +
				", fromUserId=" + fromUserId +
				", userIcon='" + userIcon + '\'' +
				", nickName='" + nickName + '\'' +
				", age=" + age +
				", reaView=" + reaView +
				", type=" + type +
				", time=" + time +
				", filePath='" + filePath + '\'' +
				", firstFramePath='" + firstFramePath + '\'' +
				", width=" + width +
				", height=" + height +
				", showTime='" + showTime + '\'' +
				", tag='" + tag + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
