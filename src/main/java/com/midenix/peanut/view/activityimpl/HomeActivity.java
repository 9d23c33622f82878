package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;

import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.util.SharePreferenceUtil;

/**
 * The app's main screen. A user who has just registered is first led through the end of
 * registration (topics, greetings), once.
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
        }
    }
}
