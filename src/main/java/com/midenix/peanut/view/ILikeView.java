package com.midenix.peanut.view;

import com.midenix.peanut.adapter.LikeListAdapter;

/**
 * The list of users who liked the signed-in user; LikePresenter fills it through the adapter.
 */
public interface ILikeView {

    void setAdapterF(LikeListAdapter adapter);

    void startRefreshUI();

    void stopRefreshUI();

    void showToast(String message);
}
