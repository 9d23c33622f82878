package com.midenix.peanut.util;

import android.app.Activity;
import android.content.Intent;

import com.midenix.peanut.view.activityimpl.reward.DrawGiftActivity;

/**
 * The pages a screen is opened from, and the jumps to the screens of the rewards.
 */
public class JumpAction {

    /** A chat opened from a woman's list of the rewards she answered. */
    public static final String JUMP_PAGE_TYPE_REWARD_GIRL_LIST = "reward_girl_list";

    /** Opens the signing for the gift of the woman's answer id, which the man gave her. */
    public static void jumpToDrawGiftActivty(Activity activity, String id) {
        Intent intent = new Intent(activity, DrawGiftActivity.class);
        intent.putExtra(DrawGiftActivity.KEY_ID, id);
        activity.startActivity(intent);
    }
}
