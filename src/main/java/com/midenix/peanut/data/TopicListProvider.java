package com.midenix.peanut.data;

import android.support.annotation.Nullable;

import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.response.GetTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's list of topics, loaded once and kept. Screens ask for it with a callback, which
 * gets a copy of the list on the main thread: at once when it is loaded, else when the server
 * has answered (an empty list when it failed).
 */
public class TopicListProvider {

    private static final TopicListProvider instance = new TopicListProvider();

    private final List<Topic> topics = new ArrayList<Topic>();
    /** The callbacks waiting for the list, by tag: a later callback of a tag replaces the earlier. */
    private final Map<String, ITopiclistCallBack> waiting = new LinkedHashMap<String, ITopiclistCallBack>();
    /** Numbers the keys of callbacks without a tag, so that each of them waits on its own. */
    private int untagged;
    private boolean loading;

    public interface ITopiclistCallBack {

        void onTopicListCallback(List<Topic> topicList);

        /** Names the asker, so that asking again replaces its earlier callback. */
        @Nullable
        String tag();
    }

    /** The provider, with the callback waiting for the next getTopicList(). */
    public static TopicListProvider getInstance(ITopiclistCallBack callBack) {
        if (callBack != null) {
            String tag = callBack.tag();
            if (tag != null) {
                instance.waiting.put(tag, callBack);
            } else if (!instance.waiting.containsValue(callBack)) {
                instance.waiting.put("\u0000" + instance.untagged++, callBack);
            }
        }
        return instance;
    }

    public void getTopicList() {
        if (!topics.isEmpty()) {
            deliver();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        NetworkDataApi.getTopicList(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                loading = false;
                if (response instanceof GetTopicListResponse && ((GetTopicListResponse) response).isSuccessful()
                        && ((GetTopicListResponse) response).getList() != null) {
                    topics.clear();
                    topics.addAll(((GetTopicListResponse) response).getList());
                }
                deliver();
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                loading = false;
                deliver();
                return super.onFailure(url, e);
            }
        });
    }

    private void deliver() {
        List<ITopiclistCallBack> callBacks = new ArrayList<ITopiclistCallBack>(waiting.values());
        waiting.clear();
        for (ITopiclistCallBack callBack : callBacks) {
            callBack.onTopicListCallback(new ArrayList<Topic>(topics));
        }
    }
}
