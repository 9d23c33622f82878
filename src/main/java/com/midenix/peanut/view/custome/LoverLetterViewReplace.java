/*
 * Builds a composite view for writing a letter: it inflates a layout, wires taps on its children,
 * and passes most taps to a LoverLetterViewListener supplied by the host. The host fills content
 * through the setters, each of which swaps a placeholder button or icon for the given text or
 * media. Voice playback stays inside the view: setVoice stores the path as the tag of voicePlayer,
 * and a tap on it plays through a lazily created MediaPlayUtils while a frame animation runs until
 * the player reports IDLE. The Context must be an Activity, because initView casts it and later
 * launches screens from it.
 */
package com.midenix.peanut.view.custome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.LoverLetterDecorateActivity;

public class LoverLetterViewReplace extends RelativeLayout implements
        View.OnClickListener {
    private Button wantSayBtn, wantIfSayBtn, sendBtn;
    private ImageView videoIcon, voiceIcon, manVideoBtn, femaleChooseXq, femaleChooseStamp;

    private TextView wantSayContent, wantIfSayContent;
    private ImageView voicePlayer, videoCover,videoLog;
    private CustomVideoView videoPlayer;
    private RelativeLayout videoLayout;
    private LoverLetterViewListener listener;
    /**
     * Created on the first tap on voicePlayer and reused for every later tap.
     */
    private MediaPlayUtils mediaPlayUtils;
    private CustomVideoView manVideoView;
    /**
     * Frame animation taken from voicePlayer's drawable; it is started on a tap and rewound to
     * frame 0 when playback goes idle or setVoice is called.
     */
    AnimationDrawable voiceAnimation;
    /**
     * The constructor Context cast to Activity; it launches the decoration picker and full-screen
     * video.
     */
    private Activity activity;
    private RelativeLayout maleLayout, femaleLayout;
    private LinearLayout voicePlayerLayout;

    public LoverLetterViewReplace(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A sex of 1 shows the male layout and any other value shows the female one. It returns
     * unchanged if either layout was not found in the inflated layout.
     */
    public void setSexLayout(int sex) {
        if (maleLayout == null || femaleLayout == null) {
            return;
        }
        if (sex == 1) {
            femaleLayout.setVisibility(View.GONE);
            maleLayout.setVisibility(View.VISIBLE);
        } else {
            femaleLayout.setVisibility(View.VISIBLE);
            maleLayout.setVisibility(View.GONE);
        }
    }

    public LoverLetterViewReplace(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoverLetterViewReplace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * A resource id of 0 leaves that image as it is, so setMoodAndStamp(id, 0) changes only the
     * mood image.
     */
    public void setMoodAndStamp(int moodRsID, int stampRsID) {
        if (null == femaleChooseXq || null == femaleChooseStamp) {
            return;
        }
        if (moodRsID != 0) {
            femaleChooseXq.setImageResource(moodRsID);
        }
        if (stampRsID != 0) {
            femaleChooseStamp.setImageResource(stampRsID);
        }
    }


    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        // Throws ClassCastException if the view is built with a Context that is not an Activity,
        // such as an application context.
        activity = (Activity) context;
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, so the findViewById calls below find them.
        factory.inflate(R.layout.lover_letter_replace, this);

        videoIcon = (ImageView) findViewById(R.id.llf_letter_content_video_icon_1);
        videoPlayer = (CustomVideoView) findViewById(R.id.llf_letter_content_video_play_1);
        videoCover = (ImageView) findViewById(R.id.llf_letter_content_video_player_2);
        voiceIcon = (ImageView) findViewById(R.id.llf_letter_content_voice_icon_1);
        wantSayBtn = (Button) findViewById(R.id.llf_letter_want_say_btn_1);
        wantIfSayBtn = (Button) findViewById(R.id.llf_letter_want_say_if_btn_1);
        wantSayContent = (TextView) findViewById(R.id.llf_letter_want_say_content_1);
        wantIfSayContent = (TextView) findViewById(R.id.llf_letter_want_say_if_content_1);
        voicePlayer = (ImageView) findViewById(R.id.llf_letter_content_voice_player_1);
        // Assumes the layout gives voicePlayer an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        voiceAnimation = (AnimationDrawable) voicePlayer.getDrawable();

        // 男生专用
        manVideoView = (CustomVideoView) findViewById(R.id.llf_letter_content_video_man_play_1);
        manVideoBtn = (ImageView) findViewById(R.id.llf_letter_man_video_btn_1);
        femaleChooseXq = (ImageView) findViewById(R.id.send_female_choose_xq);
        femaleChooseStamp = (ImageView) findViewById(R.id.send_female_choose_stamp);
        sendBtn = (Button) findViewById(R.id.llf_letter_envelope_send_btn_1);
        voicePlayerLayout = (LinearLayout) findViewById(R.id.llf_letter_content_voice_player_layout);
        videoLayout = (RelativeLayout) findViewById(R.id.llf_letter_video_layout);
        videoLog = (ImageView) findViewById(R.id.llf_letter_content_video_log);

        femaleChooseStamp.setOnClickListener(this);
        femaleChooseXq.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        maleLayout = (RelativeLayout) findViewById(R.id.send_male_postcard_layout);
        femaleLayout = (RelativeLayout) findViewById(R.id.send_female_postcard_layout);

        // All of these route to onClick below, which switches on the view id; videoLog gets its
        // own listener only in setVideo.
        videoIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        wantSayBtn.setOnClickListener(this);
        wantIfSayBtn.setOnClickListener(this);
        manVideoBtn.setOnClickListener(this);
        voicePlayer.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The mood and stamp taps both open the same decoration screen with request code 3, so
            // the result reaches the host Activity's onActivityResult, not this view.
            case R.id.send_female_choose_xq:
                activity.startActivityForResult(new Intent(activity, LoverLetterDecorateActivity.class), 3);
                break;
            case R.id.send_female_choose_stamp:
                activity.startActivityForResult(new Intent(activity, LoverLetterDecorateActivity.class), 3);
                break;
            case R.id.llf_letter_content_video_icon_1:
                if (listener != null) {
                    listener.onClickVideo();
                }
                break;
            case R.id.llf_letter_content_voice_icon_1:
                if (listener != null) {
                    listener.onClickVoice();
                }
                break;
            case R.id.llf_letter_content_voice_player_1:

                // The path stored by setVoice; it is null if setVoice was never called and is
                // passed on unchanged.
                final String fUrl = (String) voicePlayer.getTag();
                if (mediaPlayUtils == null) {
                    mediaPlayUtils = new MediaPlayUtils();
                }

                // Every tap calls startPlay again on the same MediaPlayUtils instance.
                mediaPlayUtils.startPlay(fUrl, new MediaPlayUtils.OnStateChangedListener() {

                    @Override
                    public void onStateChanged(MediaPlayUtils.State state) {
                        switch (state) {
                            // Only IDLE is handled: stopping the animation and selecting frame 0
                            // puts the icon back to its resting image.
                            case IDLE_STATE:
                                LogUtil.i("LoverLetter", " 停止，" + ", entity  >>>> ");
                                if (voiceAnimation != null) {
                                    voiceAnimation.stop();
                                    voiceAnimation.selectDrawable(0);
                                }
                                break;
                        }

                    }

                    @Override
                    public void onPlayingProgress(int currentTime, int totalTime, float percent) {
                    }

                    @Override
                    public void onError(MediaPlayUtils.State state) {
                        // A download error gets its own message; every other error state is shown
                        // with its name appended.
                        if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                            UIUtils.showToastSafe("播放错误DD");
                        } else {
                            UIUtils.showToastSafe("播放错误 " + state);
                        }
                    }
                });

                // Started right after playback is requested, without waiting for a state callback.
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
                break;
            case R.id.llf_letter_want_say_btn_1:
                if (listener != null) {
                    listener.onClickWantSay();
                }
                break;
            case R.id.llf_letter_want_say_if_btn_1:
                if (listener != null) {
                    listener.onClickIf();
                }
                break;
            case R.id.llf_letter_man_video_btn_1:
                if (listener != null) {
                    listener.onManClickVideo();
                }
                break;
            case R.id.llf_letter_envelope_send_btn_1:
                if (listener != null) {
                    listener.onClickSend();
                }
                break;
        }
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(LoverLetterViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置文本内容
     *
     * @param content
     */
    public void setWantSay(String content) {
        // Content that StringUtil.isEmpty reports as empty is ignored, so the button stays and any
        // earlier text is kept. INVISIBLE keeps the button's space in the layout while the text is
        // shown.
        if (!StringUtil.isEmpty(content)) {
            wantSayBtn.setVisibility(View.INVISIBLE);
            wantSayContent.setVisibility(View.VISIBLE);
            wantSayContent.setText(content);
        }
    }

    /**
     * Same rule as setWantSay, applied to the second prompt button and its text.
     */
    public void setWantIfSay(String content) {
        if (!StringUtil.isEmpty(content)) {
            wantIfSayBtn.setVisibility(View.INVISIBLE);
            wantIfSayContent.setVisibility(View.VISIBLE);
            wantIfSayContent.setText(content);
        }
    }

    /**
     * An empty path does nothing. When ToolsUtil.isMan() is true, the path goes to the inline
     * manVideoView. Otherwise the first frame is loaded as a rounded cover (radius argument 10),
     * videoPlayer is prepared, and a tap on videoLog opens full-screen playback.
     */
    public void setVideo(final String videoPath, final String firstFrame) {
        if (!StringUtil.isEmpty(videoPath)) {
            if (ToolsUtil.isMan()) {
                if (manVideoView != null) {
                    manVideoBtn.setVisibility(View.GONE);
                    manVideoView.setVisibility(View.VISIBLE);
                    manVideoView.setVideoPath(videoPath);
                    manVideoView.setVideoFirstFrame(firstFrame);
                }
            } else {
                if (videoIcon != null && videoPlayer != null) {
                    videoIcon.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadRound(videoCover, firstFrame, 10);
                    videoPlayer.setVideoPath(videoPath);
                    videoPlayer.setVideoFirstFrame(firstFrame);
                    // A new listener replaces the old one on each call and captures this call's
                    // path and frame.
                    videoLog.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.playVideoFullScreen(activity,firstFrame,videoPath);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the player and stores the path as its tag for onClick to read; the path is not checked
     * for empty. A running animation is stopped and rewound so the next clip starts from frame 0.
     */
    public void setVoice(String voicePath) {
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.GONE);
            voicePlayerLayout.setVisibility(VISIBLE);
            voicePlayer.setVisibility(View.VISIBLE);
            voicePlayer.setTag(voicePath);
        }
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface LoverLetterViewListener {
        public void onClickVideo();

        public void onClickVoice();

        public void onClickWantSay();

        public void onClickIf();

        public void onClickSend();

        public void setMood(String content);

        public void onManClickVideo();

    }
}
