/*
 * Shows the app's name and version under a navigation bar whose left button closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_about);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setmCenterTitle("关于");
        // Reads this package's versionName from the PackageManager; if the lookup throws
        // NameNotFoundException, the version line is hidden instead of showing an empty label.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            findViewById(R.id.about_version).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar's left button is registered, so any click closes the screen.
        finish();
    }
}
