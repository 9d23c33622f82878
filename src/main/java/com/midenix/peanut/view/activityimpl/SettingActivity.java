/*
 * Settings screen where one click handler routes the back button and four rows, three of which
 * open sub-screens. Logging out stores the IS_EXIT flag, starts RegisterActivity in a new task
 * that clears every existing activity, and finishes this one.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 设置: account security, the blacklist, about, and logging out. Logging out marks the exit
 * (IS_EXIT), so the next start doesn't log in with the stored account, and reopens the
 * register/log-in entry in a cleared task.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_setting);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setmCenterTitle("设置");
        findViewById(R.id.a_setting_count_security).setOnClickListener(this);
        findViewById(R.id.a_setting_blacklist).setOnClickListener(this);
        findViewById(R.id.a_setting_about).setOnClickListener(this);
        findViewById(R.id.a_setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.a_setting_count_security:
                startActivity(new Intent(this, CountSecurityActivity.class));
                break;
            case R.id.a_setting_blacklist:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.a_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.a_setting_exit:
                // Written before the entry screen starts, so the flag is already stored when that
                // screen runs.
                SharePreferenceUtil.saveBoolean("IS_EXIT", true);
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("KEY_FLAG", 8467);
                // NEW_TASK together with CLEAR_TASK empties the current task first, so back from
                // the entry screen cannot return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
