/*
 * Callbacks a postcard list screen implements: show an empty state or a list of ReceivePostcard
 * items, start and stop refresh and progress indicators, and open one postcard with a reply flag.
 */
package com.midenix.peanut.loverletter;

import java.util.List;

public interface IMyPostcardView {
	void showEmptyContent();

	void showContent(List<ReceivePostcard> data);

	void startRefresh();

	void finishRefresh();

	void showProgress();

	void closeProgress();

	void setAddIndex();

	void startActivity(boolean isReply, ReceivePostcard data);
}
