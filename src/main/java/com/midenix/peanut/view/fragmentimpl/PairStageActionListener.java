/*
 * Callback a pair-stage host implements to react to choosing a liked user.
 */
package com.midenix.peanut.view.fragmentimpl;

public interface PairStageActionListener {
    void onSelectLikeUser();
}
