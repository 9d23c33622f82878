/*
 * Requests a page of another user's home-page topic videos and passes the result to
 * HerSpaceActivityLasq. Success and failure both close the progress dialog first. A success
 * reaches loadSpaceVideoResponse only for the home-page contents URL, and only when the base class
 * did not handle it.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.HerSpaceActivityLasq;

public class HerSpacePresenter extends Presenter {
    private HerSpaceActivityLasq activity;


    public HerSpacePresenter(HerSpaceActivityLasq activity) {
        this.activity = activity;
    }

    /**
     * 获取空间的视频列表
     */
    public void getHerSpaceVideos(int page,String otherId) {
        // otherId selects whose space is listed, and this presenter receives the callbacks.
        NetworkDataApi.getHomePageTopicContents(page,otherId, this);

    }


    @Override
    public boolean onStart(String url) {
        return super.onStart(url);

    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(url, response)) {
            if (url.equals("/topic/getHomePageTopicContents.gg")) {
                activity.loadSpaceVideoResponse((TopicContentFeedResponse) response);
            }
        }
        // true is returned whether or not the response was passed on to the activity.
        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }

}
