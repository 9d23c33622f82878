package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The app's own settings: the server address and the flags the app keeps between starts.
 */
public class PreferenceUtil {

    private static final String NAME = "peanut_config";
    private static final String KEY_SERVER_ADDRESS = "server_address";
    private static final String KEY_UPLOAD_ACTIVATE = "upload_activate";
    private static final String KEY_LAST_THEME_ID = "last_theme_id";
    private static final String KEY_GRADE_50_COMPLETE = "grade_50_complete";
    private static final String KEY_GRADE_UPDATE_TIME = "grade_update_time";
    private static final String KEY_RECOMMOND_UPDATE_TIME = "recommond_update_time";
    private static final String KEY_POLLING_TAG = "polling_tag";
    private static PreferenceUtil instance;

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The base address of the API server, e.g. http://127.0.0.1:8090. */
    public String getServerAddress() {
        return preferences().getString(KEY_SERVER_ADDRESS, UIUtils.getString(R.string.server_address));
    }

    public void setServerAddress(String address) {
        preferences().edit().putString(KEY_SERVER_ADDRESS, address).apply();
    }

    /** True once the activation has reached the server. */
    public boolean getUpLoadActivateTAG() {
        return preferences().getBoolean(KEY_UPLOAD_ACTIVATE, false);
    }

    public void setUpLoadActivateTAG(boolean uploaded) {
        preferences().edit().putBoolean(KEY_UPLOAD_ACTIVATE, uploaded).apply();
    }

    /** The forum theme the user last posted a topic in; null before the first. */
    public String getLastThemeId() {
        return preferences().getString(KEY_LAST_THEME_ID, null);
    }

    public void setLastThemeId(String themeId) {
        preferences().edit().putString(KEY_LAST_THEME_ID, themeId).apply();
    }

    /** True once the rating tab has shown the user fifty users; it then waits between loads. */
    public boolean getGrade50Complete() {
        return preferences().getBoolean(KEY_GRADE_50_COMPLETE, false);
    }

    /** When the rating tab last loaded users to rate, in milliseconds; 0 before the first. */
    public long getGradeUpdateTime() {
        return preferences().getLong(KEY_GRADE_UPDATE_TIME, 0);
    }

    public void setGradeUpdateTime(long time) {
        preferences().edit().putLong(KEY_GRADE_UPDATE_TIME, time).apply();
    }

    /** When the recommendation list last loaded, in milliseconds. */
    public void setRecommondUpdateTime(long time) {
        preferences().edit().putLong(KEY_RECOMMOND_UPDATE_TIME, time).apply();
    }

    /** True when new pair notifications were announced; the pair notification list asks the server to create them once. */
    public boolean getPollingTag() {
        return preferences().getBoolean(KEY_POLLING_TAG, false);
    }

    public void setPollingTag(boolean tag) {
        preferences().edit().putBoolean(KEY_POLLING_TAG, tag).apply();
    }
}
