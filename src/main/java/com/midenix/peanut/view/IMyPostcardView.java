package com.midenix.peanut.view;

import com.midenix.peanut.model.response.PostcardResponse;

import java.util.List;

/**
 * The list of love letters the user has received.
 */
public interface IMyPostcardView {

    void showEmptyContent();

    void showContent(List<PostcardResponse> mData);

    void showProgress();

    void closeProgress();
}
