/*
 * Loads local and recommended topic feeds for HomeTwoFragment. getIndexRecommend and getIndexLocal
 * answer through this presenter's callbacks, while getIndexLocalImme returns the response
 * directly. onSuccess closes the progress dialog and forwards only the local-contents URL to the
 * fragment. onFailure stops the fragment's refresh for any URL and closes the dialog.
 */
package com.midenix.peanut.presenter;

import android.support.v4.app.Fragment;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.fragmentimpl.HomeTwoFragment;

public class HomeFragmentTwoPresenter extends Presenter {
    /**
     * Cast to HomeTwoFragment in the callbacks, so it must be that fragment type.
     */
    private Fragment fragment;

    public HomeFragmentTwoPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void getIndexRecommend(int page) {
        NetworkDataApi.getIndexRecommend(page, this);
    }


    public void getIndexLocal(int page) {
        NetworkDataApi.getIndexLocal(page, this);
    }

    public TopicContentFeedResponse getIndexLocalImme(int page) {
        return NetworkDataApi.getIndexLocalImme(page);
    }

    @Override
    public boolean onStart(String url) {
        return super.onStart(url);

    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        // Responses the base class handles, and any URL other than the local-contents path, reach
        // no fragment method; true is returned either way.
        if (!super.onSuccess(url, response)) {
            if (url.equals("/topic/getTopicContentsLocal.gg")) {
                ((HomeTwoFragment) fragment).onTopicListResponse((TopicContentFeedResponse) response);
            }

        }
        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        ((HomeTwoFragment) fragment).stopRefreshUI();
        // Closed after the refresh stops, on every failure.
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }

}
