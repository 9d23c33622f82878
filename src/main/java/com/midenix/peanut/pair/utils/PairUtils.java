package com.midenix.peanut.pair.utils;

import com.flyup.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the speed-pair game shared by its screens, and the screens that want to hear when
 * it changes.
 */
public class PairUtils {

    public interface Callback {
        void onCallback(BaseResponse response);
    }

    private static final List<Callback> callbacks = new ArrayList<Callback>();

    /** True while the pair cards are on screen. */
    public static boolean isShowCard;
    /** The chances left today. */
    public static int timesLeft;
    /** True once the user's profile met the speed-pair pre-conditions. */
    public static boolean isBaseReady;
    /** The state of the user's avatar as the pre-conditions told it (1 present, 0 none, -1 in review, -2 refused). */
    public static int iconStatus;

    public static void registCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unRegistCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Tells every registered screen of the new state, with the answer it came from (or null). */
    public static void refresh(BaseResponse response) {
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onCallback(response);
        }
    }

    /** A dot shows on the pair tab while chances are left. */
    public static boolean isShouldShowDot() {
        return timesLeft > 0;
    }
}
