package com.midenix.peanut.view.widget;

import android.app.Activity;

import com.midenix.peanut.model.response.GetDiscoverIndexResponse;

/**
 * A screen of the discover feed, as its presenter, adapter and rows see it.
 */
public interface FindFragmentLasqView {

    /** A page arrived; the first page replaces the list. */
    void onGetDataSuccess(GetDiscoverIndexResponse response);

    void onGetDataFailure();

    /** Requests the next page. */
    void loadMore();

    /** Opens the feed of one topic. */
    void startFindLasqActivity(String topicName, int topicId);

    Activity getMyContext();
}
