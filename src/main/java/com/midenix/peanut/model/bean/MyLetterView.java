/*
 * Holds data for a voice clip and a video: a path and id for each, the text and text id attached
 * to each, a face icon, a first-frame image, two free text fields, a user id and a check status.
 * It is a plain bean with no logic beyond getters, setters and toString. It is not Parcelable, so
 * moving it between Android components needs some other mechanism.
 */
package com.midenix.peanut.model.bean;

public class MyLetterView {

	    private String voiceText;
	    private int voiceTextId;
	    private String faceIcon;//头像的路径
	    private String firstVideoPath;//视频的第一帧的图片
	    private String text1;
	    private String text2;
	    /**
	     * userId is a long here, while BbsTopicView holds its user id as a String.
	     */
	    private long userId;
	    /**
	     * videoId and voiceId are String ids, while videoTextId and voiceTextId are ints that read
	     * 0 until set.
	     */
	    private String videoId;
	    private String videoPath;//视频的路径
	    private String videoText;
	    private int videoTextId;
	    private String voiceId;
	    private String voicePath;//语音的路径
		/**
		 * Stays 0 until setCheckStatus is called; this class defines no named values for it.
		 */
		private int checkStatus;
	    public String getVoicePath() {
	        return voicePath;
	    }

	    public void setVoicePath(String voicePath) {
	        this.voicePath = voicePath;
	    }

	    public String getVoiceText() {
	        return voiceText;
	    }

	    public void setVoiceText(String voiceText) {
	        this.voiceText = voiceText;
	    }

	    public int getVoiceTextId() {
	        return voiceTextId;
	    }

	    public void setVoiceTextId(int voiceTextId) {
	        this.voiceTextId = voiceTextId;
	    }

	    public String getFaceIcon() {
	        return faceIcon;
	    }

	    public void setFaceIcon(String faceIcon) {
	        this.faceIcon = faceIcon;
	    }


	    public String getText1() {
	        return text1;
	    }

	    public void setText1(String text1) {
	        this.text1 = text1;
	    }

	    public String getText2() {
	        return text2;
	    }

	    public void setText2(String text2) {
	        this.text2 = text2;
	    }

	    public String getVideoId() {
	        return videoId;
	    }

	    public void setVideoId(String videoId) {
	        this.videoId = videoId;
	    }

	    public String getVideoPath() {
	        return videoPath;
	    }

	    public void setVideoPath(String videoPath) {
	        this.videoPath = videoPath;
	    }

	    public String getVideoText() {
	        return videoText;
	    }

	    public void setVideoText(String videoText) {
	        this.videoText = videoText;
	    }

	    public int getVideoTextId() {
	        return videoTextId;
	    }

	    public void setVideoTextId(int videoTextId) {
	        this.videoTextId = videoTextId;
	    }

	    public String getVoiceId() {
	        return voiceId;
	    }

	    public void setVoiceId(String voiceId) {
	        this.voiceId = voiceId;
	    }

	    public long getUserId() {
	        return userId;
	    }

	    public void setUserId(long userId) {
	        this.userId = userId;
	    }

	    public String getFirstVideoPath() {
	        return firstVideoPath;
	    }

	    public void setFirstVideoPath(String firstVideoPath) {
	        this.firstVideoPath = firstVideoPath;
	    }

		public int getCheckStatus() {
			return checkStatus;
		}

		public void setCheckStatus(int checkStatus) {
			this.checkStatus = checkStatus;
		}

		/**
		 * Prints fields in alphabetical order with String values wrapped in single quotes, so a
		 * null String shows as 'null' inside the quotes.
		 */
		@Override
		public String toString() {
			return "MyLetterView{" +
					"checkStatus=" + checkStatus +
					", faceIcon='" + faceIcon + '\'' +
					", firstVideoPath='" + firstVideoPath + '\'' +
					", text1='" + text1 + '\'' +
					", text2='" + text2 + '\'' +
					", userId=" + userId +
					", videoId='" + videoId + '\'' +
					", videoPath='" + videoPath + '\'' +
					", videoText='" + videoText + '\'' +
					", videoTextId=" + videoTextId +
					", voiceId='" + voiceId + '\'' +
					", voicePath='" + voicePath + '\'' +
					", voiceText='" + voiceText + '\'' +
					", voiceTextId=" + voiceTextId +
					'}';
		}
}
