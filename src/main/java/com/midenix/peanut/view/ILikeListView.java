package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetMyLikeDynamicsResponse;
import com.midenix.peanut.view.holder.SayHiHolder;

/** The list of the dynamics the signed-in user liked, whose publishers can be greeted. */
public interface ILikeListView extends SayHiHolder.SayHiInterface {

    /** A page arrived; null when it could not be had. */
    void onGetMyLikeListSuccess(GetMyLikeDynamicsResponse response);
}
