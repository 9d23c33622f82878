package com.midenix.peanut.view;

@SuppressWarnings("unchecked")
public interface PairNotiConfirmView {
	/**
	 * showUserId is a String here, not the long used for the dialog extras.
	 */
	void confirmSuccess(String showUserId, int score);
}
