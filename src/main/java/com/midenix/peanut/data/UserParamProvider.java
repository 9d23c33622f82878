package com.midenix.peanut.data;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Subtitle;
import com.midenix.peanut.model.response.GetTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.widget.HobbyLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    /**
     * The label colours the topic screens picked (indexes of HobbyLayout's label backgrounds), or
     * the colours in order when none were picked yet.
     */
    public static List<Integer> getTopicColors() {
        if (topicColors.isEmpty()) {
            List<Integer> colors = new ArrayList<Integer>();
            for (int i = 0; i < HobbyLayout.labelResIds.length; i++) {
                colors.add(i);
            }
            return colors;
        }
        return new ArrayList<Integer>(topicColors);
    }

    public static void setTopicColors(List<Integer> colors) {
        topicColors.clear();
        topicColors.addAll(colors);
    }

    /**
     * Six impressions, picked at random from the app's list, to offer for sending to a space.
     */
    public static List<Subtitle> obtain() {
        List<String> names = new ArrayList<String>(Arrays.asList(UIUtils.getResources().getStringArray(R.array.space_impressions)));
        Collections.shuffle(names);
        List<Subtitle> subtitles = new ArrayList<Subtitle>();
        for (String name : names.subList(0, Math.min(6, names.size()))) {
            Subtitle subtitle = new Subtitle();
            subtitle.setName(name);
            subtitles.add(subtitle);
        }
        return subtitles;
    }
}
