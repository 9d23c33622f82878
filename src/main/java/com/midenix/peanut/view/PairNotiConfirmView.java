package com.midenix.peanut.view;

@SuppressWarnings("unchecked")
public interface PairNotiConfirmView {
	/**
	 * userIcon and vipLevel come from the server's confirm response.
	 */
	void confirmSuccess(String userIcon, int vipLevel);
}
