/*
 * Plain data holder for a sent item: mark, description, time, a media type code, and width and
 * height.
 */
package com.midenix.peanut.loverletter;

public class GeneralSendBean {
	public String mark;
	public String description;
	public long time;
	/**
	 * 类型：1-图片，2-声音，3-视频，4-文本
	 */
	public int type;
	public int width;
	public int height;
}
