/*
 * Extends the notification list callbacks with two for praise: setting a recommended area and
 * setting the list of likes.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.NotifyLikeRecommend;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public interface PraiseNotiView extends PairNotiView {

    void setRecommendArea(NotifyLikeRecommend likeRecommend);

    void setLikes(ArrayList<NotifyLike> data);

}
