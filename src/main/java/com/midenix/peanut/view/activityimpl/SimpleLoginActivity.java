/*
 * Launch screen that decides whether to resume a stored account or send the user to registration,
 * while a background video loops and an optional portrait splash video plays. onCreate wires the
 * views, applies the media volume, and may start the splash video; it then loads the newest stored
 * user on a background pool. When that load finishes, splashCheckRunnable polls every 500 ms until
 * splashFinished is true. With a stored user and the "IS_EXIT" preference false, it calls
 * logInPresenter.login(), and the ILogInView methods below answer with that user's credentials and
 * with navigation; otherwise RegisterActivity opens. The voice button switches media volume
 * between zero and a remembered level.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.WelecomPrestener;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.IWelecomView;
import com.selritia.ThirdUserInfo;
import com.yy.analytics.UmsAgent;

import java.util.Iterator;
import java.util.Set;

public class SimpleLoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ILogInView, IWelecomView {
    private ImageView logoImage;
    private ImageView sloganImage;
    private WelecomPrestener welcomePresenter;
    /**
     * Written by the background load in onCreate; stays null until that finishes, and after it if
     * no user is stored.
     */
    User user;
    private RelativeLayout loginLayout;
    private RelativeLayout videoLayout;
    CustomVideoView videoView;
    private ImageView voiceButton;
    private AudioManager audioManager;
    /**
     * Media volume restored when sound is switched back on; onKeyDown keeps it in step with the
     * hardware volume keys.
     */
    private int volume;
    ImageView videoPrepareView;
    private boolean isFirstLaunch;
    private ImageView backImage;
    View verticalVideoLayout;
    CustomVideoView verticalVideoView;
    ImageView verticalPreparePic;

    private ImageView sinaLoginButton;
    private ImageView qqLoginButton;
    private ImageView wechatLoginButton;
    private Button signInButton;
    private Button accountLoginButton;
    private ThirdUserInfo thirdUserInfo;
    LogInPresenter logInPresenter;

    /**
     * After every toggleVoice call this holds the inverse of the state just applied: true means
     * sound is on and the next toggle will silence it.
     */
    private boolean muted = false;
    /**
     * Gate for splashCheckRunnable; set by splash completion or error, by onPause, or at once when
     * the splash video is skipped.
     */
    boolean splashFinished = false;
    /**
     * Created with the activity, so reposted checks run on the main thread.
     */
    final Handler handler = new Handler();

    // Polls until the splash video is done, then logs in the stored user or goes to registration
    final Runnable splashCheckRunnable = new Runnable() {

        @Override
        public void run() {

            LogUtil.i("video_splash", "run。。。。。。");
            // Each check that finds the flag false reposts itself. For example, if the splash ends
            // 1.2 s after polling starts, checks run at 0, 500, 1000 and 1500 ms, and the fourth
            // one proceeds.
            if (splashFinished) {

                if (user != null) {

                    LogUtil.i(TAG, "the user's phone = " + user.getMobileNo() + " and user id = " + user.getUserId());
                    // The user is published application-wide before the login attempt starts.
                    MyApplication.getInstance().setUser(user);
                    UIUtils.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // "IS_EXIT" set to true skips the automatic login and opens
                            // registration with a flag extra instead.
                            if (!SharePreferenceUtil.getBoolean("IS_EXIT", false)) {

                                logInPresenter.login();
                            } else {

                                Intent intent = new Intent(SimpleLoginActivity.this, RegisterActivity.class);
                                intent.putExtra("KEY_FLAG", 8467);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }, 500);
                } else {

                    LogUtil.i(TAG, "no user use");
                    // Goes fullscreen before goToRegister hides both layouts.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    goToRegister();
                }
            } else {

                handler.postDelayed(splashCheckRunnable, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalImageHelper.init(MyApplication.getInstance());
        setContentView(R.layout.activity_simple_login);
        welcomePresenter = new WelecomPrestener(this);
        welcomePresenter.activate();
        UmsAgent.postActivation(getApplicationContext());
        LogUtil.i("video_splash", "oncreate to ...");
        // A second instance that is not the task root is closed unless startToSimpleLogin launched
        // it. The return skips all remaining setup, so the presenter and views stay unset.
        if (!isTaskRoot() && !"splash".equals(getIntent().getStringExtra("Splash_from"))) {
            LogUtil.i("video_splash", "istaskroot to ...");
            finish();
            return;
        }

        logInPresenter = new LogInPresenter(this);
        isFirstLaunch = SharePreferenceUtil.getBoolean("isFirst", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        sinaLoginButton = (ImageView) findViewById(R.id.login_with_sina);
        qqLoginButton = (ImageView) findViewById(R.id.login_with_qq);
        wechatLoginButton = (ImageView) findViewById(R.id.login_with_wechat);
        signInButton = (Button) findViewById(R.id.login_with_sigin);
        accountLoginButton = (Button) findViewById(R.id.login_with_account);
        logoImage = (ImageView) findViewById(R.id.simple_login_logo);
        sloganImage = (ImageView) findViewById(R.id.simple_login_slogn);
        loginLayout = (RelativeLayout) findViewById(R.id.simple_login_layout);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        voiceButton = (ImageView) findViewById(R.id.ib_voice);
        videoView = (CustomVideoView) findViewById(R.id.video);
        backImage = (ImageView) findViewById(R.id.iv_bac);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Makes the video area square by using the screen width as its height; on a 1080 px wide
        // screen it is 1080 by 1080 px.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dm.widthPixels));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = getVolume();
        // A current media volume of 0 starts the screen in the silent state.
        muted = volume == 0 ? true : false;
        if (isFirstLaunch) {

            // Cleared on the first run, so later launches read false.
            SharePreferenceUtil.saveBoolean("isFirst", false);
        }
        // Applies the volume that was just read and flips muted, which sets the matching icon.
        toggleVoice();

        verticalVideoLayout = findViewById(R.id.video_layout_v);
        verticalVideoView = (CustomVideoView) findViewById(R.id.video_v);
        verticalPreparePic = (ImageView) findViewById(R.id.video_prepare_pic_v);
        // While "splash_disable" is false, the portrait splash video is hidden and counted as
        // finished. Otherwise it plays once, its placeholder hides when it is ready, and
        // completion or error ends the wait. The flag is then written back to false, so the next
        // launch skips it.
        if (!SharePreferenceUtil.getBoolean("splash_disable", false)) {

            verticalVideoLayout.setVisibility(View.GONE);
            splashFinished = true;
        } else {

            verticalVideoLayout.setVisibility(View.VISIBLE);
            verticalVideoView.setNoMeidaController();
            verticalVideoView.start(false);
            verticalVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    LogUtil.i("video_splash", "end to ...");
                    splashFinished = true;
                }
            });
            verticalVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer m) {

                    verticalPreparePic.setVisibility(View.GONE);
                }
            });
            verticalVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    splashFinished = true;
                    // Returning false from an error listener makes MediaPlayer also invoke the
                    // completion listener.
                    return false;
                }
            });
            SharePreferenceUtil.saveBoolean("splash_disable", false);
        }

        sinaLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Restarting the video on completion makes the background video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                videoView.start(false);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer m) {

                if (videoPrepareView != null) {

                    videoPrepareView.setVisibility(View.GONE);
                }
            }
        });
        // The database read runs off the main thread. onPostExecute runs on the main thread and
        // starts the polling, so polling never begins before user is known.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                user = PeanutContract.getNewestUser(getContentResolver());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                handler.post(splashCheckRunnable);
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());
    }

    /**
     * Relaunches this screen with the "Splash_from" extra, so the task-root check in onCreate lets
     * it through.
     */
    public void startToSimpleLogin() {

        Intent intent = new Intent(this, SimpleLoginActivity.class);
        intent.putExtra("Splash_from", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * Hides the login and video layouts, then opens RegisterActivity and finishes this activity
     * after one second.
     */
    private void goToRegister() {

        loginLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        UIUtils.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(SimpleLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * The sign-up and account-login buttons each finish this screen after starting the next one.
     * Only three view ids have cases, so clicks on other registered views do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_voice:
                toggleVoice();
                break;
            case R.id.login_with_sigin:
                startActivity(new Intent(this, SelectSexActivity.class));
                finish();
                break;
            case R.id.login_with_account:
                startActivity(new Intent(this, LogInActivity.class));
                finish();
                break;
        }
    }

    /**
     * When unmuting with a remembered volume of 0, half the stream maximum is used with integer
     * division: a maximum of 15 gives 7. The third argument 0 passes no UI flags, so no system
     * volume panel appears.
     */
    private void toggleVoice() {

        if (muted) {

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            voiceButton.setImageResource(R.drawable.voice_close);
        } else {

            if (volume == 0) {

                volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            voiceButton.setImageResource(R.drawable.voice_open);
        }
        muted = !muted;
    }

    @Override
    public void activateSuccess() {
    }

    @Override
    public String getPhone() {

        // Uses the mobile number, or the user id when the number is empty; returns null when no
        // user was loaded.
        return user != null ? (StringUtil.isEmpty(user.getMobileNo()) ? user.getUserId() : user.getMobileNo()) : null;
    }

    @Override
    public String getPwd() {

        return user != null ? user.getPassword() : null;
    }

    @Override
    public String getThirdPartyId() {
        return null;
    }

    @Override
    public void showToast(String msg) {

        ToolsUtil.showToast(this, msg);
    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {

        startActivity(new Intent(SimpleLoginActivity.this, clazz));
        finish();
    }

    @Override
    public void startLogin() {

        goToRegister();
    }

    @Override
    public void startHome() {

        startActivity(new Intent(SimpleLoginActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Opens FullInfoActivity, attaching the third-party user info only when it is set.
     */
    @Override
    public void thirdPartyLogin() {

        Intent intent = new Intent(this, FullInfoActivity.class);
        if (thirdUserInfo != null) {

            intent.putExtra("KEY_THIRDPARTY_USERINFO", thirdUserInfo);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Logs every extra key and value from the result; it has no other effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "OOKEY-onActivityResult");
        if (data != null && data.getExtras() != null) {

            Bundle bundle = data.getExtras();
            Set<String> keySet = bundle.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {

                String key = it.next();
                Object value = bundle.get(key);
                LogUtil.e(TAG, "OOKEY--" + key + "  value>>>" + value);
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        videoView.onActivityOnPause();
        // Marks the splash as finished, so pending polling proceeds even when the splash video was
        // interrupted.
        splashFinished = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        videoView.onActivityOnRestart();
    }

    /**
     * Runs before the system applies the key, so volume is predicted from the current level. At
     * level 1, volume down will reach 0, so 0 is stored and the closed icon shows. Volume up from
     * 5 stores 6, and from 0 shows the open icon. Calling super lets the system still change the
     * volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            volume = getVolume();
            if (getVolume() == 1) {

                volume = 0;
                voiceButton.setImageResource(R.drawable.voice_close);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            volume = getVolume() + 1;
            if (getVolume() == 0) {

                voiceButton.setImageResource(R.drawable.voice_open);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getVolume() {

        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
