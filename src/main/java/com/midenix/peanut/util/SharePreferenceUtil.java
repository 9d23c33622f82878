package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;

/**
 * Named values the screens keep between starts.
 */
public class SharePreferenceUtil {

    private static final String NAME = "peanut_share";

    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getNum(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void saveNum(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /** When the user's last first login of a day was, 0 if never. */
    public static Long getLastFirstLoginTime(String userId) {
        return preferences().getLong("KEY_LAST_FIRST_LOGIN_TIME" + userId, 0);
    }

    public static void saveLastFirstLoginTime(String userId) {
        preferences().edit().putLong("KEY_LAST_FIRST_LOGIN_TIME" + userId, System.currentTimeMillis()).apply();
    }

    /** The popularity the user saw last on the popularity screen, 0 if never. */
    public static int getLastStoredPopularity() {
        return preferences().getInt("KEY_LAST_POPULARITY" + UserPreference.getUserId(), 0);
    }

    public static void saveLastStoredPopularity(int popularity) {
        preferences().edit().putInt("KEY_LAST_POPULARITY" + UserPreference.getUserId(), popularity).apply();
    }

    /** Records that the city page was shown today. */
    public static void saveShowedCityFrag() {
        preferences().edit().putBoolean("KEY_SHOWED_CITY_FRAG" + TimeUtil.getRoughDate(), true).apply();
    }

    /** A count kept under key, 0 if none. */
    public static int getNum(String key) {
        return getNum(key, 0);
    }

    /** How many praises the user answered today (RPC: revolve praise count). */
    public static int getTodayRPC(String userId) {
        return preferences().getInt("KEY_TODAY_RPC" + userId + TimeUtil.getRoughDate(), 0);
    }

    /** Counts one more praise the user answered today. */
    public static void saveToadyRPC(String userId) {
        String key = "KEY_TODAY_RPC" + userId + TimeUtil.getRoughDate();
        preferences().edit().putInt(key, preferences().getInt(key, 0) + 1).apply();
    }

    /** Keeps whether the signed-in user's WeChat is certified (1) or not. */
    public static void saveWeChatCertiStatus(int status) {
        saveString("KEY_WECHAT_CERTI_STATUS", String.valueOf(status));
    }

    /** Whether the signed-in user's WeChat is certified: 1 yes, 0 no. */
    public static int getWeChatCertiStatus() {
        return Integer.parseInt(getString("KEY_WECHAT_CERTI_STATUS", "0"));
    }

    /** Keeps the signed-in user's ID card certification status. */
    public static void saveIdnoStatus(int status) {
        saveString("KEY_IDNO_STATUS", String.valueOf(status));
    }

    /** Whether the balance covered a paid step the last time it was checked: 1 yes, 0 no. */
    public static void savePayStatus(int status) {
        preferences().edit().putInt("KEY_PAY_STATUS" + UserPreference.getUserId(), status).apply();
    }

    /** Whether the balance covered a paid step the last time it was checked: 1 yes, 0 no (the default). */
    public static int getPayStatus() {
        return preferences().getInt("KEY_PAY_STATUS" + UserPreference.getUserId(), 0);
    }

    /** How many times the signed-in woman sent an urging template. */
    public static int getInvokeCcCount() {
        return preferences().getInt("KEY_INVOKE_CC_COUNT" + UserPreference.getUserId(), 0);
    }

    /** Counts one more urging template sent. */
    public static void setInvokeCcCount() {
        String key = "KEY_INVOKE_CC_COUNT" + UserPreference.getUserId();
        preferences().edit().putInt(key, preferences().getInt(key, 0) + 1).apply();
    }

    /** The state of a woman's answer in a chat, keyed "myId_otherId"; null when none was kept. */
    public static String getContentFemaleStateo(String key) {
        return getString("KEY_FEMALE_STATE" + key, null);
    }

    public static void setContentFemaleState(String key, String state) {
        saveString("KEY_FEMALE_STATE" + key, state);
    }
}
