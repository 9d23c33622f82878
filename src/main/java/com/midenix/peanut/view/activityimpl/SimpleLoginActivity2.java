/*
 * Entry login screen offering sign-up and account-login buttons, which also tries to log in
 * automatically with the newest stored user. One second after onCreate, LoadNewestUserTask fills
 * user and then calls either logInPresenter.login() or playLoginAnimation(). getPhone and getPwd
 * expose that user's credentials through the login view interface. The navigation callbacks start
 * the next screen and finish this one. Activation data is uploaded only while a preference flag
 * reports it has not been done.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.WelecomPrestener;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.IWelecomView;
import com.selritia.ThirdUserInfo;

public class SimpleLoginActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ILogInView, IWelecomView {
    private ImageView sinaLoginIcon;
    private ImageView qqLoginIcon;
    private ImageView wechatLoginIcon;
    private Button signInButton;
    private Button accountLoginButton;

    /**
     * Package-visible, like user, so LoadNewestUserTask can read and write them directly.
     */
    LogInPresenter logInPresenter;
    User user;
    private ThirdUserInfo thirdUserInfo;
    private ImageView logoView;
    private ImageView sloganView;
    private LinearLayout loginLayout;
    private WelecomPrestener welcomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login);
        logInPresenter = new LogInPresenter(this);
        welcomePresenter = new WelecomPrestener(this);
        sinaLoginIcon = (ImageView) findViewById(R.id.login_with_sina);
        qqLoginIcon = (ImageView) findViewById(R.id.login_with_qq);
        wechatLoginIcon = (ImageView) findViewById(R.id.login_with_wechat);
        signInButton = (Button) findViewById(R.id.login_with_sigin);
        accountLoginButton = (Button) findViewById(R.id.login_with_account);

        logoView = (ImageView) findViewById(R.id.simple_login_logo);
        sloganView = (ImageView) findViewById(R.id.simple_login_slogn);
        loginLayout = (LinearLayout) findViewById(R.id.simple_login_layout);

        sinaLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        wechatLoginIcon.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        if (PreferenceUtil.getInstance().getUpLoadActivateTAG()) {
            LogUtil.i(TAG, "activate already...");
        } else {
            LogUtil.i(TAG, "naver activate ... ");
            if (welcomePresenter != null) {
                welcomePresenter.uploadActivateData();
            }
        }

        // The two delayed tasks run in time order: UserParamProvider.initData at 200 ms, then the
        // user lookup at 1000 ms.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadNewestUserTask(SimpleLoginActivity2.this).execute();
            }
        }, 1000);

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserParamProvider.initData();
            }
        }, 200);


    }

    /**
     * Each call subtracts another 50 dp from the logo's current top margin. If it runs twice, for
     * example from the task and again from startLogin, the logo rises twice. Alpha 0 leaves the
     * logo fully transparent.
     */
    final void playLoginAnimation() {
        loginLayout.setVisibility(View.VISIBLE);
        sloganView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        LogUtil.i(TAG, "margin top ==" + params.topMargin);
        params.topMargin -= UIUtils.dip2px(50);
        logoView.setLayoutParams(params);
        logoView.setAlpha(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_with_sigin:
                startActivity(new Intent(this, SelectSexActivity.class));
                // Both buttons finish this screen after starting the next one, so going back does
                // not return here.
                finish();
                break;
            case R.id.login_with_account:
                startActivity(new Intent(this, LogInActivity.class));
                finish();
                break;
        }
    }

    @Override
    public String getPhone() {
        if (user != null) {
            // Falls back to the user id when the mobile number is empty. A user stored without a
            // phone is identified by id instead.
            return StringUtil.isEmpty(user.getMobileNo()) ? user.getUserId() : user.getMobileNo();
        } else {
            return null;
        }
    }

    @Override
    public String getPwd() {
        if (user != null) {
            return user.getPassword();
        } else {
            return null;
        }
    }

    @Override
    public void showToast(String toast) {
        ToolsUtil.showToast(this, toast);
    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    @Override
    public void startLogin() {
        playLoginAnimation();
    }

    @Override
    public void startHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void thirdPartyLogin() {
        Intent intent = new Intent(this, FullInfoActivity.class);
        if (thirdUserInfo != null) {
            intent.putExtra("KEY_THIRDPARTY_USERINFO", thirdUserInfo);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "OOKEY-onActivityResult");
        // Only logs each extra of any result. No request code is acted on.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            for (String name : bundle.keySet()) {
                LogUtil.e(TAG, "OOKEY--" + name + "  value>>>" + bundle.get(name));
            }
        }
    }

    @Override
    public void activateSuccess() {

    }
}
