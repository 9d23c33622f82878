package com.midenix.peanut.view.reward;

import com.midenix.peanut.model.bean.RewardTheme;

import java.util.List;

/**
 * A screen that starts a reward from the themes the server offers.
 */
public interface IRewardThemeView {

    /** The themes loaded. */
    void loadTheme(List<RewardTheme> list);
}
