package com.midenix.peanut.util;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Which medals a user has earned, from the counts the server gives.
 */
public class MedalUtils {

    /**
     * The medals earned, in this order: popular (10 followers), visited (20 visitors), chatty (10
     * messages sent) and senior (level 3). None for a null response.
     */
    public static List<MedalView> caculate1(GetMedalListResponse response) {
        List<MedalView> medals = new ArrayList<MedalView>();
        if (response == null) {
            return medals;
        }
        if (response.getLikeUserCount() >= 10) {
            medals.add(medal("人气之星", R.drawable.medal_popular));
        }
        if (response.getLookUserCount() >= 20) {
            medals.add(medal("万人瞩目", R.drawable.medal_visited));
        }
        if (response.getMsgToNum() >= 10) {
            medals.add(medal("社交达人", R.drawable.medal_chatty));
        }
        if (response.getUserLevel() >= 3) {
            medals.add(medal("资深会员", R.drawable.medal_senior));
        }
        return medals;
    }

    private static MedalView medal(String name, int icon) {
        MedalView medal = new MedalView();
        medal.setName(name);
        medal.setIconResId(icon);
        return medal;
    }
}
