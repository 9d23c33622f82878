/*
 * Issues four kinds of topic request, all with this presenter as the callback, and routes the
 * replies by URL. A reply the base class flags stops at once. Otherwise, a successful topic feed
 * goes to view.loadData, a successful online count to fillOnlieCount, and the follow result to
 * focusSuccess or focusFailture. Like replies and failed online-count replies reach no view
 * callback. Transport failures close the progress dialog for the feed or report a failed follow,
 * then defer to the base class.
 */
package com.midenix.peanut.presenter.topic;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.DynamicFeedResponse;
import com.midenix.peanut.model.response.TopicOnlineResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.topic.ITopicDetailView;

/**
 * Fetches a topic's page of dynamics and who of it is online, and follows a poster and likes a
 * dynamic for it.
 */
public class TopicDetailPresenter extends Presenter {

    private final ITopicDetailView view;

    public TopicDetailPresenter(ITopicDetailView view) {
        this.view = view;
    }

    /** Page page of the topic's dynamics, sorted by sort (1 newest, 2 hot), after cid and dateline. */
    public void loadData(int topicId, int page, int sort, long cid, long dateline) {
        NetworkDataApi.getDynamicListByTopic(topicId, page, sort, cid, dateline, this);
    }

    public void getOnlineStatus(int topicId) {
        NetworkDataApi.getTopicOnline(topicId, this);
    }

    /** Follows the poster uid of the dynamic guid. */
    public void focus(String uid, String guid) {
        // Only uid reaches the follow request; guid is not sent.
        NetworkDataApi.follow(uid, this);
    }

    public void likeOneDynamic(String guid, int topicId, int type) {
        NetworkDataApi.likeDynamicContent(guid, topicId, type, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (NetworkDataApi.URL_TOPIC_DYNAMICS.equals(url)) {
            // A reply of the wrong type or a failed reply closes the progress dialog here and
            // shows the server message instead of loading.
            if (response instanceof DynamicFeedResponse && response.isSuccessful()) {
                view.loadData((DynamicFeedResponse) response);
            } else {
                DialogUtils.closeProgressFragment();
                showMessage(response.getErrorMsg());
            }
        } else if (NetworkDataApi.URL_TOPIC_ONLINE.equals(url) && response.isSuccessful()) {
            view.fillOnlieCount(((TopicOnlineResponse) response).getCount());
        } else if (NetworkDataApi.URL_FOLLOW.equals(url)) {
            if (response.isSuccessful()) {
                view.focusSuccess();
            } else {
                view.focusFailture();
            }
        }
        // Returns false for each reply handled here, while a reply flagged by the base class
        // returns true above.
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_TOPIC_DYNAMICS.equals(url)) {
            // Only the feed request closes the dialog on failure; a failed online-count or like
            // request is left to the base class.
            DialogUtils.closeProgressFragment();
        } else if (NetworkDataApi.URL_FOLLOW.equals(url)) {
            view.focusFailture();
        }
        return super.onFailure(url, e);
    }
}
