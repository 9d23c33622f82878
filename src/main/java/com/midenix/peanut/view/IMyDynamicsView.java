package com.midenix.peanut.view;

import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;

/**
 * A view of MyDynamicPresenter: the topics my dynamics' publish panel offers.
 */
public interface IMyDynamicsView {

    /** The topics of the kind asked for. */
    void onLoadDynamicTopic(DynamicTopicListResponse response);

    /** The topics of the kind asked for, whose first is the default one. */
    void onLoadDefaultTopic(DynamicTopicListResponse response);

    /** Every topic. */
    void onLoadAllTopic(GetTopicListNewResponse response);
}
