package com.midenix.peanut.viewModel;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.GetDynamicIndexResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.HomeDynamicFragment;

/**
 * Loads the pages of the feed of all users' dynamics for the feed tab and likes its dynamics;
 * each answer goes back to the tab.
 */
public class HomeDynamicViewModel extends LibraryModel<HomeDynamicFragment> {

    public HomeDynamicViewModel(HomeDynamicFragment view) {
        super(view);
    }

    public void getDynamicIndex(int page, long commonTime, long specialTime) {
        NetworkDataApi.getDynamicIndex(page, commonTime, specialTime, this);
    }

    /** The page, fetched on the calling thread (a list's load-more); null on failure. */
    public GetDynamicIndexResponse getDynamicIndexImme(int page, long commonTime, long specialTime) {
        return NetworkDataApi.getDynamicIndexImme(page, commonTime, specialTime);
    }

    /** Likes the dynamic guid of the topic from the feed. */
    public void likeDynamic(long guid, int topicId) {
        NetworkDataApi.likeDynamicContent(String.valueOf(guid), topicId, 2, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        boolean ok = !super.onSuccess(url, response) && response.isSuccessful();
        if (NetworkDataApi.URL_DYNAMIC_INDEX.equals(url)) {
            if (ok && response instanceof GetDynamicIndexResponse) {
                mView.onGetDynamicIndexSuccess((GetDynamicIndexResponse) response);
            } else {
                mView.onGetDynamicIndexFail();
            }
        } else if (NetworkDataApi.URL_LIKE_TOPIC_CONTENT.equals(url)) {
            mView.onLikeDynamicCallback(ok);
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (NetworkDataApi.URL_DYNAMIC_INDEX.equals(url)) {
            mView.onGetDynamicIndexFail();
        } else if (NetworkDataApi.URL_LIKE_TOPIC_CONTENT.equals(url)) {
            mView.onLikeDynamicCallback(false);
        }
        return false;
    }
}
