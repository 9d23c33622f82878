package com.midenix.peanut.view.reward;

import com.midenix.peanut.model.bean.reward.ManOrderView;

import java.util.List;

/**
 * A man's list of his rewards.
 */
public interface IRewardListView {

    /** Shows the rewards in place of those shown. */
    void loadList(List<ManOrderView> list);
}
