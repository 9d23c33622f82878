/*
 * Shows a ringing incoming-call screen for a user passed in the "userBase" extra, with that user's
 * avatar and nickname, a 15-second countdown and a looping ring sound. The hang-up button, the
 * listen button and the countdown expiring all end in onEvent. onEvent cancels the timer, notifies
 * observers of CallChatHelper.uri, sends a hang-up request for the user and finishes the screen.
 * Playback comes from MediaPlayerActivity: the sound starts in onResume, loops through
 * onCompletion and is released in onPause, onError and onDestroy. The back key is swallowed.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.CallChatHelper;
import com.app.model.PayUrlCfg;
import com.app.model.UserBase;
import com.app.model.request.SendLabelHangUpMsgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SendLabelHangUpMsgResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.viewflow.CircleImageView;
import com.yy.listener.PlayEventListener;
import com.yy.util.net.NewHttpResponeCallBack;

public class CallChatActivity extends MediaPlayerActivity implements PlayEventListener {

    /**
     * Stays null when the extra is missing or is not a UserBase; the avatar, the nickname and the
     * hang-up request are then skipped.
     */
    private UserBase userBase;

    /**
     * Created by countDown in onCreate; onEvent and onDestroy cancel it, so both depend on
     * onCreate having reached countDown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);
        // Routes the MediaPlayer callbacks below, such as onCompletion and onError, to this
        // activity.
        setPlaySoundListener(this);
        initParams();

        Intent intent = getIntent();
        // The instanceof test guards the cast, and a null extra also fails it.
        if (intent != null && intent.hasExtra("userBase")&&intent.getSerializableExtra("userBase")!=null&&intent.getSerializableExtra("userBase") instanceof  UserBase) {
            userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        }
        if (userBase != null) {
            bindImage();
            bindNickName();
        }
        // The countdown starts whether or not a user was found.
        countDown();
    }

    private void countDown() {
        final TextView tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        // 15000 ms in total with a tick every 1000 ms. Integer division truncates, so 14600 ms
        // left shows as "14s".
        countDownTimer = new CountDownTimer(1000 * 15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countdown.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Running out of time is handled exactly like pressing hang-up.
                onEvent();
            }
        };
        countDownTimer.start();
    }

    private void bindNickName() {
        TextView nickName = (TextView) findViewById(R.id.nick_name);
        if (!TextUtils.isEmpty(userBase.getNickName())) {
            nickName.setText(userBase.getNickName());
        }
    }

    private void initParams() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            // Sizes the root view to the full screen in pixels. Any exception in this setup is
            // caught below and printed, and the steps after the failing one are skipped.
            findViewById(R.id.root_view).setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
            final TextView tv_hangup = (TextView) findViewById(R.id.tv_hangup);
            final TextView tv_listen = (TextView) findViewById(R.id.tv_listen);
            tv_hangup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int tv_width = tv_hangup.getMeasuredWidth();
                    // Splits the free width into three equal gaps around two buttons, using the
                    // hang-up width for both. Example: 1080 px screen and 300 px buttons give
                    // (1080 - 600) / 3 = 160 px left, middle and right.
                    int space = (metrics.widthPixels - 2 * tv_width) / 3;
                    ((RelativeLayout.LayoutParams) tv_hangup.getLayoutParams()).leftMargin = space;
                    ((RelativeLayout.LayoutParams) tv_listen.getLayoutParams()).rightMargin = space;
                    // Removed after the first layout pass so the margins are set only once.
                    tv_hangup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            tv_hangup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent();
                }
            });

            tv_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the monthly-payment URL in a web view when the config has one, then
                    // ends the call through onEvent in either case.
                    GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                    if (configInfo != null) {
                        PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
                        if (otherConfig != null) {
                            showWebViewActivity(otherConfig.getBuyMonthlyUrl(), "写信包月");
                        }
                    }
                    onEvent();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared exit for hang-up, listen and timeout. Observers registered on CallChatHelper.uri are
     * notified, and the request's result is not inspected.
     */
    private void onEvent() {
        countDownTimer.cancel();
        getContentResolver().notifyChange(CallChatHelper.uri, null);
        if (userBase != null) {
            RequestApiData.getInstance().sendLabelHangUpMsg(new SendLabelHangUpMsgRequest(userBase.getId()),
                    SendLabelHangUpMsgResponse.class, new NewHttpResponeCallBack.SimpleImpl());
        }
        finish();
    }

    private void bindImage() {
        if (userBase.getImage() != null && !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())) {
            final CircleImageView circleImageView = (CircleImageView) findViewById(R.id.circleImageView);
            String imgUrl = userBase.getImage().getThumbnailUrl();
            // Relative thumbnail paths get the interface host put in front; absolute http(s) URLs
            // are used unchanged.
            if (!imgUrl.startsWith("http")) {
                imgUrl = YYApplication.getInstance().getInterfaceUrlHost() + imgUrl;
            }
            ImageLoader loader = YYApplication.getInstance().getImageLoader();
            loader.get(imgUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may first answer immediately with no bitmap when the
                    // image is not cached, so a null bitmap is skipped until the real response
                    // arrives.
                    if (response != null && response.getBitmap() != null) {
                        Bitmap bitmap = response.getBitmap();
                        circleImageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the ringing screen can only be left by hang-up, listen or timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any sound still playing before starting the ring again, so returning to the screen
        // restarts it from the beginning.
        if (isPlaying()) {
            stop();
        }
        play("file:///android_asset/live_call_sound.mp3");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released whenever the screen leaves the foreground, and onResume plays
        // again.
        release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting when the sound ends makes the ring loop.
        reStart();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        release();
        return false;
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    protected  void onDestroy() {
        // Cancelling before destruction keeps onFinish from calling onEvent on a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
        release();
    }
}
