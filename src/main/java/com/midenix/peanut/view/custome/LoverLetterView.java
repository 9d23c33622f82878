/*
 * Builds a composite letter-writing screen: it inflates its own layout, forwards taps on the
 * video, voice, text and send controls to a host-supplied LoverLetterViewListener, and takes the
 * resulting content back through setVideo, setVoice, setWantSay and setWantIfSay. Those setters
 * and the mood picker store values in shared fields and each re-runs checkSend, which greys out or
 * enables the send button. Three LetterSetView pickers (mood, stamp, paper colour) close one
 * another when one opens, and the envelope button slides them in or out behind an animating guard.
 * showLetterPaper slides the letter paper on or off screen.
 */
package com.midenix.peanut.view.custome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.SetViewModel;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks itself: every clickable child registers this instance and onClick dispatches on
 * the view id.
 */
public class LoverLetterView extends RelativeLayout implements View.OnClickListener {
    private ImageView videoIcon;
    private CustomVideoView videoPlayer;
    private ImageView voiceIcon, voicePlayer;
    private Button wantSayBtn, wantIfSayBtn, sendBtn;
    private TextView wantSayText, wantIfSayText;
    private Button envelopeSetBtn;
    private RelativeLayout letterPaper, setViewLayout, paperGirl;
    private CustomVideoView manVideoPlayer;
    private LetterSetView moodSetView, stampSetView, colourSetView;

    /**
     * Letter content that checkSend inspects; all five are reset to null when send is tapped.
     */
    private String video, voice, mood, wantSay, wantIfSay;
    private LoverLetterViewListener listener;
    private ImageView manVideoBtn, envelopeTop, envelopeBg;
    private MediaPlayUtils mediaPlayer;

    public LoverLetterView(Context context) {
        super(context);
        initView(context);
    }

    public LoverLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoverLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from all three constructors, before setListener can have been called, so the listener
     * is still null here and each callback must check it at the time it fires.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lover_letter, this);
        letterPaper = (RelativeLayout) findViewById(R.id.llf_letter_paper);
        videoIcon = (ImageView) findViewById(R.id.llf_letter_content_video_icon);
        videoPlayer = (CustomVideoView) findViewById(R.id.llf_letter_content_video_play);
        voiceIcon = (ImageView) findViewById(R.id.llf_letter_content_voice_icon);
        wantSayBtn = (Button) findViewById(R.id.llf_letter_want_say_btn);
        wantIfSayBtn = (Button) findViewById(R.id.llf_letter_want_say_if_btn);
        wantSayText = (TextView) findViewById(R.id.llf_letter_want_say_content);
        wantIfSayText = (TextView) findViewById(R.id.llf_letter_want_say_if_content);
        envelopeSetBtn = (Button) findViewById(R.id.llf_letter_envelope_set_btn);
        voicePlayer = (ImageView) findViewById(R.id.llf_letter_content_voice_player);
        manVideoPlayer = (CustomVideoView) findViewById(R.id.llf_letter_content_video_man_play);
        envelopeBg = (ImageView) findViewById(R.id.llf_letter_envelope_bg);
        envelopeTop = (ImageView) findViewById(R.id.llf_letter_envelope_top);
        sendBtn = (Button) findViewById(R.id.llf_letter_envelope_send_btn);
        final ImageView moodImage = (ImageView) findViewById(R.id.llf_letter_envelope_mood);
        final ImageView stampImage = (ImageView) findViewById(R.id.llf_letter_envelope_stamp);

        manVideoBtn = (ImageView) findViewById(R.id.llf_letter_man_video_btn);
        paperGirl = (RelativeLayout) findViewById(R.id.llf_letter_paper_girl);
        setViewLayout = (RelativeLayout) findViewById(R.id.set_view_layout);
        moodSetView = (LetterSetView) findViewById(R.id.set_view_mood);
        stampSetView = (LetterSetView) findViewById(R.id.set_view_stamp);
        colourSetView = (LetterSetView) findViewById(R.id.set_view_colour);
        stampSetView.setViewTitle("超酷\n邮票");
        colourSetView.setViewTitle("多彩\n信纸");
        moodSetView.setListener(new LetterSetView.LetterSetViewListener() {
            @Override
            public void onSelectSrc(int position, SetViewModel model) {
                // Each picker model holds exactly four entries, hence the 0..3 bound. The mood is
                // stored and checkSend re-run only while a listener is set, so without a listener
                // picking a mood changes the image but can never enable sending.
                if (position >= 0 && position < 4 && model != null) {
                    moodImage.setImageResource(model.srcIds[position]);
                    if (listener != null) {
                        listener.setMood(model.name[position]);
                        mood = model.name[position];
                        checkSend();
                    }
                }
            }

            @Override
            public void onSetViewStart() {
                // Opening any one picker closes the other two, so at most one is expanded at a
                // time.
                stampSetView.closeView();
                colourSetView.closeView();
            }
        });
        stampSetView.setListener(new LetterSetView.LetterSetViewListener() {
            @Override
            public void onSelectSrc(int position, SetViewModel model) {
                if (position >= 0 && position < 4 && model != null) {
                    stampImage.setImageResource(model.srcIds[position]);
                }
            }

            @Override
            public void onSetViewStart() {
                moodSetView.closeView();
                colourSetView.closeView();
            }
        });
        colourSetView.setListener(new LetterSetView.LetterSetViewListener() {
            @Override
            public void onSelectSrc(int position, SetViewModel model) {
                if (position >= 0 && position < 4 && model != null) {
                    // The colour model's name array carries drawable ids as decimal strings,
                    // parsed back here; for example position 2 maps to bgIdStrings[2], the id of
                    // round_bg_ace0eb, which becomes the paper background.
                    letterPaper.setBackgroundResource(Integer.valueOf(model.name[position]));
                }
            }

            @Override
            public void onSetViewStart() {
                moodSetView.closeView();
                stampSetView.closeView();
            }
        });
        // Shuffles the indices 0..9 and takes the first four, so the mood picker offers four
        // distinct moods in random order. Using one index for both arrays keeps each image paired
        // with its name. This needs at least four moods.
        final List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < moodResIds.length; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        if (moodSetView != null) {
            SetViewModel model = new SetViewModel();
            model.srcIds = new int[]{moodResIds[list.get(0)], moodResIds[list.get(1)],
                    moodResIds[list.get(2)], moodResIds[list.get(3)]};
            model.name = new String[]{moodNames[list.get(0)], moodNames[list.get(1)],
                    moodNames[list.get(2)], moodNames[list.get(3)]};
            moodSetView.setResIds(model, 1);
        }
        initStampSet();
        if (colourSetView != null) {
            SetViewModel model = new SetViewModel();
            // Paper colours are not shuffled; they keep the fixed order of bgResIds.
            model.srcIds = bgResIds;
            model.name = bgIdStrings;
            colourSetView.setResIds(model, 3);
        }
        videoIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        wantSayBtn.setOnClickListener(this);
        wantIfSayBtn.setOnClickListener(this);
        envelopeSetBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        manVideoBtn.setOnClickListener(this);
        voicePlayer.setOnClickListener(this);
        //根据性别初始化显示
        initBySex();
    }

    /**
     * Hides the girl paper and the envelope set button when ToolsUtil.isMan() is true, and hides
     * the man video button otherwise. It is public, so a host can re-run it, but it only hides the
     * views named in each branch and never shows them again.
     */
    public void initBySex() {
        if (ToolsUtil.isMan()) {
            paperGirl.setVisibility(View.GONE);
            envelopeSetBtn.setVisibility(View.GONE);
        } else {
            manVideoBtn.setVisibility(View.GONE);
            envelopeSetBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blocks a second envelope toggle while the open or close animation is running; each
     * animation's end listener clears it.
     */
    boolean animating = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llf_letter_content_video_icon:
                if (listener != null) {
                    listener.onClickVideo();
                }
                break;
            case R.id.llf_letter_content_voice_icon:
                if (listener != null) {
                    listener.onClickVoice();
                }
                break;
            case R.id.llf_letter_content_voice_player:
                // The voice URL comes from the tag that setVoice stores; before setVoice has run
                // the tag is null.
                String entity = (String) voicePlayer.getTag();
                // Created on first tap and reused for every later playback.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayUtils();
                }
                mediaPlayer.startPlay(entity, new MediaPlayUtils.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(MediaPlayUtils.State state) {
                        switch (state) {
                            case IDLE_STATE:
                                LogUtil.i("LoverLetter", " 停止，" + ", entity  >>>> ");
                                break;
                        }
                    }

                    @Override
                    public void onError(MediaPlayUtils.State state) {
                        if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                            UIUtils.showToastSafe("播放错误DD");
                        } else {
                            UIUtils.showToastSafe("播放错误 " + state);
                        }
                    }

                    @Override
                    public void onPlayingProgress(int current, int total, float ratio) {

                    }
                });

                break;
            case R.id.llf_letter_want_say_btn:
                if (listener != null) {
                    listener.onClickWantSay();
                }
                break;
            case R.id.llf_letter_want_say_if_btn:
                if (listener != null) {
                    listener.onClickIf();
                }
                break;
            case R.id.llf_letter_man_video_btn:
                if (listener != null) {
                    listener.onManClickVideo();
                }
                break;
            case R.id.llf_letter_envelope_set_btn:
                if (!animating) {
                    // Opening fades the panel in and lifts the stamp picker 60dp and the mood
                    // picker 120dp, so the three pickers stack above the colour picker, which
                    // stays in place. The overshoot interpolator makes them pass their target
                    // briefly before settling.
                    if (setViewLayout.getVisibility() == View.GONE) {
                        setViewLayout.setVisibility(View.VISIBLE);
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(setViewLayout, "alpha", 0.0f, 1.0f);
                        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(stampSetView, "translationY", -UIUtils.dip2px(60));
                        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(moodSetView, "translationY", -UIUtils.dip2px(120));
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(800);
                        set.setInterpolator(new OvershootInterpolator());
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                            }
                        });
                        set.playTogether(animator, animator1, animator2);
                        set.start();
                    } else {
                        // Closing first collapses all pickers. It then returns stamp, then mood,
                        // to their offsets and fades the panel, one after another. The set's 200ms
                        // duration applies to each child, about 600ms in all. The panel goes GONE
                        // only once the fade ends, so it stays tappable until then.
                        moodSetView.closeView();
                        stampSetView.closeView();
                        colourSetView.closeView();
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(setViewLayout, "alpha", 1.0f, 0.0f);
                        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(stampSetView, "translationY", 0);
                        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(moodSetView, "translationY", 0);
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(200);
                        set.setInterpolator(new AccelerateInterpolator());
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                                setViewLayout.setVisibility(View.GONE);
                            }
                        });
                        set.playSequentially(animator1, animator2, animator);
                        set.start();
                    }
                }
                // Set on every tap of this button, including taps ignored because an animation was
                // already running, when it is already true.
                animating = true;
                break;
            case R.id.llf_letter_envelope_send_btn:
                // Clears all stored content and re-runs checkSend before notifying the host, so
                // the button is greyed and unclickable when onClickSend runs. The text views and
                // players keep showing the old content.
                video = null;
                voice = null;
                mood = null;
                wantSay = null;
                wantIfSay = null;
                checkSend();
                if (listener != null) {
                    listener.onClickSend();
                }
                break;
        }
    }

    /**
     * Parallel to moodNames: index i in one matches index i in the other.
     */
    private static final int[] moodResIds = new int[]{R.drawable.mood1, R.drawable.mood2, R.drawable.mood3, R.drawable.mood4, R.drawable.mood5,
            R.drawable.mood6, R.drawable.mood7, R.drawable.mood8, R.drawable.mood9, R.drawable.mood10};
    private static final String[] moodNames = new String[]{"[mood1]", "[mood2]", "[mood3]", "[mood4]", "[mood5]",
            "[mood6]", "[mood7]", "[mood8]", "[mood9]", "[mood10]"};
    /**
     * Exactly four entries, so the stamp shuffle just reorders all of them.
     */
    private static final int[] cartoonResIds = new int[]{R.drawable.cartoon5, R.drawable.cartoon6, R.drawable.cartoon7, R.drawable.cartoon8};

    /**
     * Builds the stamp picker's four images in random order. It sets no names, which is safe only
     * because the stamp callback reads srcIds alone.
     */
    private void initStampSet() {
        final List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < cartoonResIds.length; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        if (stampSetView != null) {
            SetViewModel model = new SetViewModel();
            model.srcIds = new int[]{cartoonResIds[list.get(0)], cartoonResIds[list.get(1)],
                    cartoonResIds[list.get(2)], cartoonResIds[list.get(3)]};
            stampSetView.setResIds(model, 2);
        }
    }

    /**
     * Parallel to bgIdStrings; the picker shows these images and the callback applies the matching
     * id string.
     */
    private static final int[] bgResIds = new int[]{R.drawable.round_bg_fac6c6, R.drawable.round_bg_ede0d3, R.drawable.round_bg_ace0eb, R.drawable.round_bg_dee8db};
    // resource ids, as strings, used as the letter paper background
    private static final String[] bgIdStrings = new String[]{String.valueOf(R.drawable.round_bg_fac6c6), String.valueOf(R.drawable.round_bg_ede0d3),
            String.valueOf(R.drawable.round_bg_ace0eb), String.valueOf(R.drawable.round_bg_dee8db)};


    public void setListener(LoverLetterViewListener listener) {
        this.listener = listener;
    }

    /**
     * Empty content is ignored, so a previous answer stays in place. The button is made INVISIBLE
     * rather than GONE, which keeps its layout space.
     */
    public void setWantSay(String content) {
        if (!StringUtil.isEmpty(content)) {
            wantSayBtn.setVisibility(View.INVISIBLE);
            wantSayText.setVisibility(View.VISIBLE);
            wantSayText.setText(content);
            wantSay = content;
            checkSend();
        }
    }

    /**
     * Same rules as setWantSay, for the second answer.
     */
    public void setWantIfSay(String content) {
        if (!StringUtil.isEmpty(content)) {
            wantIfSayBtn.setVisibility(View.INVISIBLE);
            wantIfSayText.setVisibility(View.VISIBLE);
            wantIfSayText.setText(content);
            wantIfSay = content;
            checkSend();
        }
    }

    /**
     * Stores the URL and re-checks before the empty test, so an empty URL clears the stored video
     * and can disable sending while the player stays as it was. Playback goes to the man player or
     * the other player depending on ToolsUtil.isMan(). The pic argument is handed on as the
     * first-frame image.
     */
    public void setVideo(String url, String pic) {
        this.video = url;
        checkSend();
        if (!StringUtil.isEmpty(url)) {
            if (ToolsUtil.isMan()) {
                if (manVideoPlayer != null) {
                    manVideoBtn.setVisibility(View.GONE);
                    manVideoPlayer.setVisibility(View.VISIBLE);
                    manVideoPlayer.setVideoPath(url);
                    manVideoPlayer.setVideoFirstFrame(pic);
                }
            } else {
                if (videoIcon != null && videoPlayer != null) {
                    videoIcon.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setVideoPath(url);
                    videoPlayer.setVideoFirstFrame(pic);
                }
            }
        }
    }

    /**
     * Unlike setVideo, this swaps the icon for the player even when the URL is empty; tapping that
     * player then plays whatever the tag holds.
     */
    public void setVoice(String url) {
        this.voice = url;
        checkSend();
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.GONE);
            voicePlayer.setVisibility(View.VISIBLE);
            voicePlayer.setTag(url);
        }
    }

    /**
     * When ToolsUtil.isMan() is true, only a non-empty video is required. Otherwise all five
     * values are required: with video, voice, both answers and mood set, the button turns the
     * cf101e drawable and becomes clickable. If the mood is missing it stays on the aba7a4
     * drawable and unclickable.
     */
    public void checkSend() {
        if (ToolsUtil.isMan()) {
            if (StringUtil.isEmpty(video)) {
                sendBtn.setBackgroundResource(R.drawable.retange_grey_aba7a4);
                sendBtn.setClickable(false);
            } else {
                sendBtn.setBackgroundResource(R.drawable.retange_grey_cf101e);
                sendBtn.setClickable(true);
            }
        } else {
            if (StringUtil.isEmpty(video) || StringUtil.isEmpty(voice) || StringUtil.isEmpty(wantSay) || StringUtil.isEmpty(wantIfSay) || StringUtil.isEmpty(mood)) {
                sendBtn.setBackgroundResource(R.drawable.retange_grey_aba7a4);
                sendBtn.setClickable(false);
            } else {
                sendBtn.setBackgroundResource(R.drawable.retange_grey_cf101e);
                sendBtn.setClickable(true);
            }
        }
    }

    /**
     * Picks the slide-in or slide-out animation.
     */
    public void showLetterPaper(boolean show) {
        if (show) {
            startPagerAnim();
        } else {
            closePagerAnim();
        }
    }

    public void startPagerAnim() {
        if (letterPaper != null) {
            letterPaper.setVisibility(View.VISIBLE);
            // Starts the paper at screen height minus 100dp below its place and moves it to 0 over
            // 1000ms. The anticipate interpolator first pulls it slightly further down.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(letterPaper, "translationY", UIUtils.getScreenHeight() - UIUtils.dip2px(100), 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            animator.setDuration(1000);
            animator.setInterpolator(new AnticipateInterpolator());
            animator.start();
        }
    }

    public void closePagerAnim() {
        if (letterPaper != null) {
            // Reverse of startPagerAnim over 800ms; the paper becomes GONE only after it has left
            // the screen.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(letterPaper, "translationY", 0, UIUtils.getScreenHeight() - UIUtils.dip2px(100));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    letterPaper.setVisibility(View.GONE);
                }
            });
            animator.setDuration(800);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Host callbacks. Taps are reported here, and the host answers by calling the matching setter;
     * setMood receives the chosen mood's name string.
     */
    public interface LoverLetterViewListener {
        public void onClickVideo();

        public void onManClickVideo();

        public void onClickVoice();

        public void setMood(String mood);

        public void onClickWantSay();

        public void onClickIf();

        public void onClickSend();
    }
}
