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

    public static void registCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unRegistCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** A dot shows on the pair tab while chances are left. */
    public static boolean isShouldShowDot() {
        return timesLeft > 0;
    }
}
