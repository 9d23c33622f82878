package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CollectView;

import java.util.List;

/**
 * A list of follows: the users the signed-in user follows or those who follow the user;
 * SpaceLikePresenter hands it the server's answers, and its rows ask it to follow or unfollow.
 */
public interface ISpaceLikeView {

    void refreshMeCollect(List<CollectView> data);

    void refreshCollectMe(List<CollectView> data);

    void onGetMeCollectServerError();

    void onGetCollectMeServerError();

    /** The user follows nobody (more). */
    void onGetMeCollectNULL();

    /** Nobody (more) follows the user. */
    void onGetCollectMeNULL();

    /** A row asks to unfollow its user. */
    void onClickCancleLike(CollectView collectView);

    /** A row asks to follow back its user. */
    void onClickLike(CollectView collectView);

    void onCancleCollectSuccess();

    void onCancleCollectFail();

    void onCollectSuccess();

    void onCollectFail();

    void onCollectedAready();
}
