/*
 * Collects a phone number and password, shows a progress dialog on tap and hands the attempt to
 * LogInPresenter. getPhone and getPwd give the presenter's view interface the trimmed field
 * values. The other ILogInView callbacks report the outcome: a toast, staying put, or moving to
 * another screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;

/**
 * Log in with a phone number (or user id) and password; a refused login stays here with the
 * server's message. The number may come in as KEY_PHONE_NUM.
 */
public class LogInActivity extends BaseActivity implements View.OnClickListener, ILogInView {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private LogInPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        presenter = new LogInPresenter(this);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        // With no KEY_PHONE_NUM extra, getStringExtra returns null and the field starts empty.
        phoneEdit.setText(getIntent().getStringExtra("KEY_PHONE_NUM"));
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The progress dialog goes up before login starts. showToast, startLogin and
                // startHome dismiss it.
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                presenter.login();
                break;
        }
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // Trimmed like the phone, so leading or trailing spaces in a password are dropped before
        // use.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.closeProgressFragment();
        ToolsUtil.showToast(this, msg);
    }

    @Override
    public void moveToNext(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        // Finishing keeps Back from returning to the login form.
        finish();
    }

    @Override
    public void startLogin() {
        // Only dismisses the progress dialog, so the user stays on this form.
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void startHome() {
        DialogUtils.closeProgressFragment();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void thirdPartyLogin() {
    }
}
