package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * Counts the app's analytics events, one named counter each, and logs them.
 */
public class UmsAgentManager {

    private static final String TAG = "UmsAgentManager";

    private static void event(String name) {
        SharedPreferences events = UIUtils.getContext().getSharedPreferences("ums_events", Context.MODE_PRIVATE);
        events.edit().putInt(name, events.getInt(name, 0) + 1).apply();
        LogUtil.i(TAG, name);
    }

    public static void enterPhoneVerifyInRegist() {
        event("enterPhoneVerifyInRegist");
    }

    public static void enterSelectTopicInRegist() {
        event("enterSelectTopicInRegist");
    }

    public static void selectTopicInRegist(int count) {
        event("selectTopicInRegist_" + count);
    }

    public static void toHomeActivityInRegist() {
        event("toHomeActivityInRegist");
    }

    public static void enterCommendGrilsInRegist() {
        event("enterCommendGrilsInRegist");
    }

    public static void commendGrilsInRegist() {
        event("commendGrilsInRegist");
    }
}
