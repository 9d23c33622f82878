package com.midenix.peanut.view.holder.reward;

import com.midenix.peanut.view.holder.DynamicDetailAudioHolder;

/**
 * The voice of a woman's answer to a reward: the voice player of a dynamic's page, over her
 * blurred avatar (setUserIcon), paused and released by its page.
 */
public class RewardAudioHolder extends DynamicDetailAudioHolder {
}
