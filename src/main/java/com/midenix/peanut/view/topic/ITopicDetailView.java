package com.midenix.peanut.view.topic;

import com.midenix.peanut.model.response.DynamicFeedResponse;

/**
 * A view of presenter.topic.TopicDetailPresenter: a topic's page of dynamics.
 */
public interface ITopicDetailView {

    /** A page of the topic's dynamics. */
    void loadData(DynamicFeedResponse feedResponse);

    /** The poster the user chose to follow is followed. */
    void focusSuccess();

    void focusFailture();

    /** How many of the topic's publishers are online. */
    void fillOnlieCount(int count);
}
