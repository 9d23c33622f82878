package com.midenix.peanut.data;

import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.model.response.GetTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices the server offers for a profile, loaded once for the registration screens, and the
 * label colours the topic screens picked.
 */
public class UserParamProvider {

    private static final List<Integer> topicColors = new ArrayList<Integer>();

    /** Loads the topic list from the server. */
    public static void initData() {
        NetworkDataApi.getTopicList(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof GetTopicListResponse && ((GetTopicListResponse) response).isSuccessful()
                        && ((GetTopicListResponse) response).getList() != null) {
                    UserInterestProvider.setTopicList(((GetTopicListResponse) response).getList());
                }
                return super.onSuccess(url, response);
            }
        });
    }

    public static void setTopicColors(List<Integer> colors) {
        topicColors.clear();
        topicColors.addAll(colors);
    }
}
