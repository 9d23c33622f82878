/*
 * Connects the topic detail screen to the network layer: it starts paged topic-feed loads or
 * refreshes for newer content, passing itself as the callback, and routes each result to the
 * screen method that matches the request path. A separate method fetches a page and returns the
 * response directly instead of through callbacks.
 */
package com.midenix.peanut.viewModel;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.response.GetLastTopicContentFeedResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.TopicCategoryDetailActivity;

public class TopicCategoryModel extends LibraryModel<TopicCategoryDetailActivity> {
    public TopicCategoryModel(TopicCategoryDetailActivity view) {
        super(view);
    }

    public void getTopicList(int pageNum, long topicId) {
        NetworkDataApi.getDiscoverByTopic(pageNum, topicId, this);
    }


    /**
     * Returns the feed page as its result rather than reporting through the callbacks below.
     */
    public TopicContentFeedResponse getTopicListImme(int pageNum, long topicId) {
        return NetworkDataApi.getDiscoverByTopicImme(pageNum, topicId);
    }

    public void refreshTopic(long lastId, long topicId) {
        NetworkDataApi.getLastRecommendContents(lastId, topicId, this);
    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        super.onSuccess(url, response);
        if (url.equals("/topic/getDiscoverByTopic.gg")) {
            mView.onTopicListResponse((TopicContentFeedResponse) response);
        } else if (url.equals("/topic/getLastRecommendContents.gg")) {
            mView.onRefreshTopicListResponse((GetLastTopicContentFeedResponse) response);
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        if (url.equals("/topic/getDiscoverByTopic.gg")) {
            UIUtils.showToast("加载数据异常");
            // Passing null lets the screen handle a failed page load through the same method it
            // uses on success; refresh failures get no screen call.
            mView.onTopicListResponse(null);
        } else if (url.equals("/topic/getLastRecommendContents.gg")) {
        }

        return super.onFailure(url, error);
    }

}
