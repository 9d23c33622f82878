package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * Counts the app's analytics events, one named counter each, and logs them.
 */
public class UmsAgentManager {

    private static final String TAG = "UmsAgentManager";

    static void event(String name) {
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

    public static void openSearchConditionPage() {
        event("openSearchConditionPage");
    }

    public static void findLasqToLoverLetter() {
        event("findLasqToLoverLetter");
    }

    public static void categoryPublish() {
        event("categoryPublish");
    }

    /** The user answered a love letter from userId. */
    public static void openLoverLetter(String userId) {
        event("openLoverLetter");
    }

    public static void mySpaceHello() {
        event("mySpaceHello");
    }

    public static void mySpacePublish() {
        event("mySpacePublish");
    }

    /** A pay prompt was shown at the place named from. */
    public static void showPayDialog(String from) {
        event("showPayDialog_" + from);
    }

    /** The user went from a pay prompt at from to the store. */
    public static void openStore(String from) {
        event("openStore_" + from);
    }

    public static void cancelPayDialog(String from) {
        event("cancelPayDialog_" + from);
    }

    /** The advertisement in the list at from was tapped. */
    public static void adVerOnclick(String from) {
        event("adVerOnclick_" + from);
    }
}
