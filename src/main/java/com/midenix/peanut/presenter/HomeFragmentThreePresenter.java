/*
 * Loads pages of content from followed topics for HomeThreeFragment. getFollowingTopicContent
 * answers through this presenter's callbacks, while getFollowingTopicContentImme returns the
 * response directly. On success the progress dialog closes and the following-content response goes
 * to onTopicListResponse. On failure the fragment's refresh indicator is stopped and the dialog
 * closed.
 */
package com.midenix.peanut.presenter;

import android.support.v4.app.Fragment;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.fragmentimpl.HomeThreeFragment;

public class HomeFragmentThreePresenter extends Presenter {
    private Fragment fragment;

    public HomeFragmentThreePresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void getFollowingTopicContent(int page) {
        NetworkDataApi.getFollowingTopicContent(page, this);
    }

    public TopicContentFeedResponse getFollowingTopicContentImme(int page) {
        // This presenter is passed along with the page, in addition to the response being
        // returned.
        return NetworkDataApi.getFollowingTopicContentImme(page, this);
    }


    @Override
    public boolean onStart(String url) {
        return super.onStart(url);

    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        // Dispatch runs only when the base class did not already handle the response; true is
        // returned either way.
        if (!super.onSuccess(url, response)) {
            if (url.equals("/topic/getFollowingTopicContent.gg")) {
                ((HomeThreeFragment) fragment).onTopicListResponse((TopicContentFeedResponse) response);
            }
        }
        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        ((HomeThreeFragment) fragment).stopRefreshUI();
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }

}
