package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;

import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

/**
 * The app's main screen. A user who has just registered is first led through the end of
 * registration (topics, greetings), once; a man's first visit of a day opens the login guide of
 * users to follow, which ends in the daily check-in.
 */
public class HomeActivity extends BaseActivity {

    /** Set when an account is registered, cleared when its registration end has been shown. */
    public static final String KEY_NEED_REGIST_COMPLETE = "KEY_NEED_REGIST_COMPLETE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        String key = KEY_NEED_REGIST_COMPLETE + UserPreference.getUserId();
        if (SharePreferenceUtil.getBoolean(key, false)) {
            SharePreferenceUtil.saveBoolean(key, false);
            startActivity(new Intent(this, RegistCompleteActivity.class));
        } else if (ToolsUtil.isMan() && !SharePreferenceUtil.getBoolean("isFristToHome" + TimeUtil.getRoughDate() + UserPreference.getUserId(), false)) {
            startActivity(new Intent(this, TodayFateActivity.class));
        }
    }
}
