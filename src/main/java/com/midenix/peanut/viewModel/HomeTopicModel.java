/*
 * Requests the full topic list and hands the result to the topic fragment, or tells the fragment
 * the request failed.
 */
package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.HomeTopicFragment;

/**
 * Fetches every topic for the list of topics.
 */
public class HomeTopicModel extends LibraryModel<HomeTopicFragment> {

    public HomeTopicModel(HomeTopicFragment view) {
        super(view);
    }

    public void getAllTopic() {
        NetworkDataApi.getAllDynamicTopicList(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Failure covers a response the base class handled or one of another type, so only a
        // GetTopicListNewResponse reaches onTopicListSuccess.
        if (super.onSuccess(url, response) || !(response instanceof GetTopicListNewResponse)) {
            mView.onTopicListFailure();
            return true;
        }
        mView.onTopicListSuccess((GetTopicListNewResponse) response);
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // The fragment hears about the failure before the base class handles the error, and the
        // base class's result is returned.
        mView.onTopicListFailure();
        return super.onFailure(url, e);
    }
}
