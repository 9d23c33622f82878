package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IHomeView;

/**
 * Fetches for IHomeView; here the topics a post of one kind can be published in.
 */
public class HomePresenter extends Presenter {

    private final IHomeView view;

    public HomePresenter(IHomeView view) {
        this.view = view;
    }

    /** Asks for the topics of posts of the kind type (1 video, 2 pictures, 3 voice). */
    public void getTopicList(int type) {
        NetworkDataApi.getTopicDymamicList(this, type);
    }

    /** A topic list without topics counts as none, and the view gets null. */
    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (NetworkDataApi.URL_DYNAMIC_TOPIC_LIST.equals(url)) {
            DynamicTopicListResponse topics = response instanceof DynamicTopicListResponse
                    && response.isSuccessful() ? (DynamicTopicListResponse) response : null;
            boolean any = topics != null && topics.getList() != null && !topics.getList().isEmpty();
            view.onLoadDynamicTopic(any ? topics : null);
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_DYNAMIC_TOPIC_LIST.equals(url)) {
            view.onLoadDynamicTopic(null);
        }
        return super.onFailure(url, e);
    }
}
