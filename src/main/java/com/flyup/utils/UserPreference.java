package com.flyup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * The signed-in user as the library knows it: the id and the gender, kept in the "flyup_user"
 * SharedPreferences of the application's context. The app hands them over with saveUser whenever a
 * user signs in, so they outlive the process.
 */
public class UserPreference {

    private static final String NAME = "flyup_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_GENDER = "gender";

    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores the signed-in user's id and gender, which is the app's sex code. */
    public static void saveUser(String userId, int gender) {
        preferences().edit().putString(KEY_USER_ID, userId).putInt(KEY_GENDER, gender).apply();
    }

    /** The signed-in user's id, or "" before any user has signed in. */
    public static String getUserId() {
        return preferences().getString(KEY_USER_ID, "");
    }

    /** The signed-in user's gender as given to saveUser, or -1 before any user has signed in. */
    public static int getGender() {
        return preferences().getInt(KEY_GENDER, -1);
    }
}
