package com.midenix.peanut.util;

import com.midenix.peanut.model.bean.RewardTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the reward themes last loaded to the theme picker, RewardThemeSelectActivity.
 */
public class RewardThemeUtil {

    private static List<RewardTheme> data = new ArrayList<RewardTheme>();

    public static void setData(List<RewardTheme> list) {
        data = list != null ? list : new ArrayList<RewardTheme>();
    }

    public static List<RewardTheme> getData() {
        return data;
    }
}
