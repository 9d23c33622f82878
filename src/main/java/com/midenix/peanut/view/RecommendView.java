/*
 * Callbacks reporting whether today's recommendations loaded and whether greeting the recommended
 * users all at once succeeded.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetDailyRecommendResponse;

/**
 * Today's recommended users and greeting them all.
 */
public interface RecommendView {

    void getRecommendDataSuccess(GetDailyRecommendResponse.ContentEntity contentEntity);

    void getRecommendDataFailure();

    void sayHiToFourSuccess();

    void sayHiToFourFailure();
}
