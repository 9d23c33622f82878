package com.midenix.peanut.util;

import com.flyup.common.utils.PreferenceUtil;

/**
 * The state of the user's 碰碰 room, kept in the preferences: 0 open (nobody in it yet), 3 open with
 * users in it, 7 locked until its timer ends; and the locked room's countdown, its milliseconds
 * left and when they were written.
 */
public class RoomHelper {

    /** How long a room stays locked once its users are gone, in seconds. */
    public static final long ROOM_TIMER_SECONDS = 3600;

    private static final String ROOM_STATE = "ROOM_STATE";
    private static final String MILLIS_UNTIL_FINISHED = "ROOM_MILLIS_UNTIL_FINISHED";
    private static final String MILLIS_UNTIL_FINISHED_MODIFY = "ROOM_MILLIS_UNTIL_FINISHED_MODIFY";

    public static int getRoomState() {
        return (int) PreferenceUtil.getLong(ROOM_STATE);
    }

    public static void saveRoomState(int state) {
        PreferenceUtil.saveLong(ROOM_STATE, state);
    }

    public static long getRoomTimer() {
        return ROOM_TIMER_SECONDS;
    }

    public static long getMillisUntilFinished() {
        return PreferenceUtil.getLong(MILLIS_UNTIL_FINISHED);
    }

    public static void saveMillisUntilFinished(long millis) {
        PreferenceUtil.saveLong(MILLIS_UNTIL_FINISHED, millis);
    }

    public static long getMillisUntilFinished_modify() {
        return PreferenceUtil.getLong(MILLIS_UNTIL_FINISHED_MODIFY);
    }

    public static void saveMillisUntilFinished_modify(long time) {
        PreferenceUtil.saveLong(MILLIS_UNTIL_FINISHED_MODIFY, time);
    }

    public static void removeMillisUntilFinished() {
        PreferenceUtil.saveLong(MILLIS_UNTIL_FINISHED, 0);
        PreferenceUtil.saveLong(MILLIS_UNTIL_FINISHED_MODIFY, 0);
    }
}
