package com.midenix.peanut.pair.presenter;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.pair.fragment.PairConditionFragment;
import com.midenix.peanut.presenter.Presenter;

/**
 * Fetches the topics the condition page's publish panel offers: every topic, or those of one kind
 * of post (1 video, 2 pictures, 3 voice), whose first is the default one.
 */
public class PairConditionPresenter extends Presenter {

    private final PairConditionFragment view;

    public PairConditionPresenter(PairConditionFragment view) {
        this.view = view;
    }

    public void getAllTopic() {
        NetworkDataApi.getAllDynamicTopicList(this);
    }

    public void getDefaultTopic(int type) {
        NetworkDataApi.getTopicDymamicList(this, type);
    }

    /** Answers reach the page only while it is shown in an activity. */
    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (view.getActivity() == null) {
            return true;
        }
        if (NetworkDataApi.URL_ALL_DYNAMIC_TOPIC_LIST.equals(url) && response instanceof GetTopicListNewResponse) {
            view.onLoadAllTopic((GetTopicListNewResponse) response);
        } else if (NetworkDataApi.URL_DYNAMIC_TOPIC_LIST.equals(url) && response instanceof DynamicTopicListResponse) {
            view.onLoadDefaultTopic((DynamicTopicListResponse) response);
        }
        return super.onSuccess(url, response);
    }
}
