package com.midenix.peanut.view.holder.reward;

import com.midenix.peanut.view.holder.DynamicDetailVideoHolder;

/**
 * The video of a woman's answer to a reward: the video of a dynamic's page, which its page plays
 * when shown and pauses, where it was, when hidden.
 */
public class RewardVideoHolder extends DynamicDetailVideoHolder {

    public void restartVideo() {
        getVideoView().start(false);
    }

    public void pauseVideo() {
        getVideoView().pause();
    }
}
