package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.pair.utils.PairUtils;
import com.selritia.SSOCallback;
import com.selritia.ThirdUserInfo;
import com.selritia.UmengPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The way in for a user with no stored account: sign up (the sex, profile and avatar steps), sign
 * up with a phone number, log in with an account, or log in through QQ or WeChat. No account is in
 * use here (after a log-out too), so the server session, the application's user and the speed-pair
 * state (PairUtils) are forgotten: a sign-up makes a new account from a fresh User.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, SSOCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        NetworkDataApi.forgetSession();
        MyApplication.getInstance().setUser(new User());
        PairUtils.isShowCard = PairUtils.isBaseReady = false;
        PairUtils.iconStatus = PairUtils.timesLeft = 0;
        findViewById(R.id.register_sign_up).setOnClickListener(this);
        findViewById(R.id.register_phone).setOnClickListener(this);
        findViewById(R.id.register_login).setOnClickListener(this);
        findViewById(R.id.register_qq).setOnClickListener(this);
        findViewById(R.id.register_wechat).setOnClickListener(this);
        UserParamProvider.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_sign_up:
                startActivity(new Intent(this, SelectSexActivity.class));
                break;
            case R.id.register_phone:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.register_login:
                startActivity(new Intent(this, LogInActivity.class));
                break;
            case R.id.register_qq:
                UmengPlatform.loginSSO(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.register_wechat:
                UmengPlatform.loginSSO(this, SHARE_MEDIA.WEIXIN, this);
                break;
        }
    }

    /** 1 signed in with the user's profile, 0 failed, -1 cancelled; only a sign-in leaves this screen. */
    @Override
    public void onSSOCallback(int status, ThirdUserInfo user) {
        if (status == 1 && user != null) {
            Intent intent = new Intent(this, FullInfoActivity.class);
            intent.putExtra("KEY_THIRDPARTY_USERINFO", user);
            startActivity(intent);
            finish();
        } else {
            UIUtils.showToast(status == -1 ? "已取消登录" : "登录失败");
        }
    }
}
