/*
 * Extends UserRoundPairView with one millisecond difference read and written through a plain
 * getter and setter. The lint check for a missing Parcelable CREATOR is suppressed on this class.
 */
package com.midenix.peanut.model.bean;

import android.annotation.SuppressLint;

/**
 * 置顶的排行
 */
@SuppressLint("ParcelCreator")
public class TopTimes extends UserRoundPairView {
	
	private long intervalMillis;//相差的毫秒数

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}
    
}
