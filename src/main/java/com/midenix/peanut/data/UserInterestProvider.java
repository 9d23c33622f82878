package com.midenix.peanut.data;

import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics users can choose as favourites, as the server listed them last, and the request that
 * stores a user's choice.
 */
public class UserInterestProvider {

    private static final List<Topic> topics = new ArrayList<Topic>();

    /** The topics, each not chosen yet. */
    public static List<Topic> getTopicList() {
        List<Topic> copy = new ArrayList<Topic>();
        for (Topic topic : topics) {
            Topic unchosen = new Topic();
            unchosen.setGuid(topic.getGuid());
            unchosen.setName(topic.getName());
            unchosen.setState(1);
            copy.add(unchosen);
        }
        return copy;
    }

    static void setTopicList(List<Topic> list) {
        topics.clear();
        topics.addAll(list);
    }

    /** Stores the topics with those ids as the user's favourites. */
    public static void setFavoriteTopic(int[] ids, int flag, DefaultCallBack callBack) {
        NetworkDataApi.setFavoriteTopic(ids, flag, callBack);
    }
}
