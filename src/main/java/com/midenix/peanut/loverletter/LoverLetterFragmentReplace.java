package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * Mailbox screen with three states: idle, letters waiting, and countdown. The unread count from
 * ReceiveLetterDao and the presenter callbacks drive it.
 */
@SuppressWarnings("deprecation")
public class LoverLetterFragmentReplace extends BaseFragment implements View.OnClickListener, IPostcardFragment {
    public static final String HASLETTER = "hasLetter";
    public static final String MARK_KEY = "mark_key";
    public static final int MARK_DEFUALT = 0;
    public static final int MARK_READ = 1;


    private ReceivePostcardPresenter presenter;
    private SoundPool soundPool;
    private int soundId;
    private Button sendPostcardBtn;
    private ImageView normalMailbox, lettersFrame;
    private InitLoveLetterResponse letterResponse;
    private TextView loadText;
    public static final int REQUESTCODE = 1;
    private RelativeLayout timeLayout;
    private TextView timeText, lettersCountText;
    private TextView myPostcardText;
    private RelativeLayout mailboxLayout;
    private int unreadCount;
    private boolean timeShowing = false;
    private boolean countingDown;
    private AnimationDrawable normalAnimation;
    private AnimationDrawable lettersAnimation;
    private NavigationBar navigationBar;
    private boolean timedMode;
    private int letterStatus = -1;
    private boolean isActive = true;
    private int streamId;
    private boolean replying = false;
    private String messageIds;


    /**
     * Returns early until the views are bound in onActivityCreated. During a countdown the send
     * button stays gray and unclickable in both branches.
     */
    private void updateMailbox(int unreadCount) {

        if (lettersCountText == null)
            return;

        if (unreadCount > 0) {
            lettersCountText.setText(String.valueOf(unreadCount));
            mailboxLayout.setVisibility(View.VISIBLE);
            normalMailbox.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            startAnimation(lettersAnimation);
            showBtn();
            if (countingDown) {
                sendPostcardBtn.setClickable(false);
                sendPostcardBtn.setBackgroundResource(R.drawable.btn_receivemxp_gray);
            } else {
                sendPostcardBtn.setClickable(true);
                sendPostcardBtn.setBackgroundResource(R.drawable.btn_receivemxp_selector);
            }
        } else {
            if (lettersAnimation != null && lettersAnimation.isRunning()) {
                lettersAnimation.stop();
            }

            mailboxLayout.setVisibility(View.GONE);
            if (countingDown) {
                timeLayout.setVisibility(View.VISIBLE);
                disableSendButton();
                showBtn();
            } else {
                showStartLayout(1, 0, false);
            }
        }
    }

    /**
     * Runs on the UI handler, so onChange may touch views. It re-queries the full unread total
     * instead of counting events.
     */
    private ContentObserver letterObserver = new ContentObserver(UIUtils.getHandler()) {


        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri.equals(ReceiveLetterDao.URI_INSERT_ONE_LETTER) || uri.equals(ReceiveLetterDao.URI_UPDATE_ISREAD_LETTER)) {
                int unreadLetter = ReceiveLetterDao.queryAllNotReadLetters();
                unreadCount = unreadLetter;
                updateMailbox(unreadCount);
            }

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSoundPool();
        // Both URIs share one observer, so the single unregister in onDestroy removes both
        // registrations.
        getActivity().getContentResolver().registerContentObserver(ReceiveLetterDao.URI_INSERT_ONE_LETTER, true, letterObserver);
        getActivity().getContentResolver().registerContentObserver(ReceiveLetterDao.URI_UPDATE_ISREAD_LETTER, true, letterObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle argument = getArguments();
        // Seeds the badge from init_count before the observer reports any change. Arguments must
        // be set.
        unreadCount = argument.getInt("init_count", 0);
        presenter = new ReceivePostcardPresenter(this);

        return inflater.inflate(R.layout.loverletter_fragment_replace_1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View fragContainer = getView();
        if (fragContainer != null) {

            sendPostcardBtn = (Button) fragContainer.findViewById(R.id.send_postcard);
            lettersFrame = (ImageView) fragContainer.findViewById(R.id.mailbox_frame_letters);
            normalMailbox = (ImageView) fragContainer.findViewById(R.id.mailbox_frame_normal);
            loadText = (TextView) fragContainer.findViewById(R.id.postcard_load_text);
            navigationBar = (NavigationBar) fragContainer.findViewById(R.id.postcard_lover_navigation);
            timeLayout = (RelativeLayout) fragContainer.findViewById(R.id.postcard_time_layout);
            timeText = (TextView) fragContainer.findViewById(R.id.postcard_time);
            myPostcardText = (TextView) fragContainer.findViewById(R.id.mypostcard_text);
            lettersCountText = (TextView) fragContainer.findViewById(R.id.letter_lover_text);
            mailboxLayout = (RelativeLayout) fragContainer.findViewById(R.id.mailbox_frame_layout);
            // Starts in the idle state; the loadTime result can switch to a countdown afterwards.
            showStartLayout(1, 0, timedMode);
        }
        // Must run after the views are bound, because it reads their backgrounds.
        initAnimation();
        sendPostcardBtn.setOnClickListener(this);
        lettersFrame.setOnClickListener(this);
        navigationBar.setLeftBtnOnClickListener(this);
        myPostcardText.setOnClickListener(this);
        normalMailbox.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        presenter.loadTime();

    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
        // Skipped while a reply is in progress, so the idle state set in onActivityResult is kept.
        if (!replying) {
            updateMailbox(unreadCount);
        }
    }

    @Override
    public void onStop() {
        super.onPause();
        stopSound(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        getActivity().getContentResolver().unregisterContentObserver(letterObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 comes from openPostcardList. 101 comes from the send button, and after it the
        // countdown is reloaded.
        if (requestCode == 11 && data != null) {
            Bundle bundle = data.getExtras();
            ReceivePostcard debBean = (ReceivePostcard) bundle.getSerializable("back_data");
            if (debBean != null) {
                showStartLayout(1, 0, false);
                startAnimation(normalAnimation);
                messageIds = debBean.msgId;

                // Set before the presenter call and cleared in startPostcardActivity. While true,
                // onStart, the end of the countdown and taps on the idle mailbox leave the mailbox
                // alone.
                replying = true;

                presenter.getLoverLetter(debBean);
            }
        } else if (requestCode == 101) {
            presenter.loadTime();
        }
    }

    /**
     * Captures the drawables first if needed, and does not restart an animation that is already
     * running.
     */
    private void startAnimation(AnimationDrawable animation) {
        initAnimation();
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    public void initAnimation() {
        if (normalAnimation == null && normalMailbox != null) {
            // The backgrounds must be AnimationDrawable in the layout, or this cast throws.
            normalAnimation = (AnimationDrawable) normalMailbox.getBackground();
        }

        if (lettersAnimation == null && lettersFrame != null) {
            lettersAnimation = (AnimationDrawable) lettersFrame.getBackground();
        }
    }


    @Override
    public void startPostcardActivity(GroupMessageBean bean) {
        Intent intent = new Intent(getActivity(), ReceiverPostcardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("letterResponse", bean);
        bundle.putInt("request_mode", 1);
        // Added only when a picked postcard supplied ids.
        if (!StringUtils.isEmpty(messageIds)) {
            bundle.putString("messageIds", messageIds);
        }

        bundle.putBoolean("is_reply", true);

        intent.putExtras(bundle);
        // Cleared before leaving so the mailbox refreshes normally on return.
        replying = false;
        startActivityForResult(intent, REQUESTCODE);
    }


    /**
     * Counts down time ms in 1 s ticks. Timed mode uses 25sp text at a 71dp top margin; otherwise
     * 36sp at 63dp. With time <= 0 no timer starts.
     */
    public void showTimeLayout(long time, boolean isTimeMode) {

        if (isTimeMode) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
            params.topMargin = UIUtils.dip2px(71);
            timeText.setLayoutParams(params);
            timeText.setTextSize(25f);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
            params.topMargin = UIUtils.dip2px(63);
            timeText.setLayoutParams(params);
            timeText.setTextSize(36f);
        }
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long leftTime) {
                timeText.setText(TimeUtil.getCountDownTimeReplace(leftTime));
            }

            @Override
            public void onFinish() {
                // Ends the countdown and refreshes, unless a reply is in progress.
                countingDown = false;
                if (!replying) {
                    updateMailbox(unreadCount);
                }

            }
        };


        if (time > 0) {
            countDownTimer.start();

            countingDown = true;
        } else {
            countingDown = false;
        }

        // Runs after countingDown is set, so updateMailbox picks the right state.
        updateMailbox(unreadCount);
    }

    public void hideTimeLayout() {
        timeLayout.setVisibility(View.GONE);
        sendPostcardBtn.setClickable(true);
        sendPostcardBtn.setBackgroundResource(R.drawable.btn_receivemxp_selector);

    }

    @Override
    public void playSound(int type) {
        // Only type 1 plays, looping without end (loop -1). The stream id is kept for stopSound.
        // isActive is false after onDestroy has released the pool.
        if (isActive) {
            if (type == 1) {
                streamId = soundPool.play(soundId, 1f, 1f, 0, -1, 1f);
            }
        }
    }

    private void initSoundPool() {
        if (soundPool == null) {
            // Up to 5 streams on the music stream. The sample loads asynchronously.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            soundId = soundPool.load(getActivity(), R.raw.audio_receiver_line2, 1);
        }
    }

    @Override
    public void stopSound(int type) {
        // Recreates the pool if it was released. streamId 0 means nothing is playing; type is not
        // read.
        initSoundPool();
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }

    @Override
    public void showStartLayout(int type, long time, boolean isTimeMode) {
        // type 1 gives the idle mailbox, with its animation reset to the first frame and the send
        // button enabled. type 2 gives a gray button plus the countdown. Other values do nothing.
        if (type == 1) {
            normalMailbox.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            mailboxLayout.setVisibility(View.GONE);
            showBtn();

            timeShowing = false;
            if (normalAnimation != null) {
                normalAnimation.stop();
                normalAnimation.selectDrawable(0);
            }

            hideTimeLayout();
        } else if (type == 2) {
            disableSendButton();
            showTimeLayout(time, isTimeMode);
        }
    }

    private void disableSendButton() {
        sendPostcardBtn.setClickable(false);
        sendPostcardBtn.setBackgroundResource(R.drawable.btn_receivemxp_gray);
        normalMailbox.setVisibility(View.GONE);
        mailboxLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_postcard:
                Intent intent = new Intent(getActivity(), SendPostcardActivity.class);
                startActivityForResult(intent, 101);
                break;

            case R.id.mailbox_frame_normal:
                // Ignored while replying; the letters frame and the time layout still open the
                // list.
                if (replying) {
                    return;
                }
                openPostcardList(1, true);
                break;
            case R.id.mailbox_frame_letters:
            case R.id.postcard_time_layout:
                openPostcardList(1, true);
                break;
            case R.id.mypostcard_text:
                openPostcardList(2, false);
                break;
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    private void openPostcardList(int mode, boolean isForResult) {
        Intent intent = new Intent(getActivity(), MyPostcardActivity.class);
        intent.putExtra("request_mode", mode);
        if (isForResult) {
            // Request code 11 is matched in onActivityResult to read back_data.
            startActivityForResult(intent, 11);
        } else {
            startActivity(intent);
        }

    }


    /**
     * Only stores the values; the view is not updated.
     */
    @Override
    public void hasLetter(int status, InitLoveLetterResponse letter) {
        this.letterStatus = status;
        this.letterResponse = letter;
    }

    @Override
    public void hideBtn() {
        sendPostcardBtn.setVisibility(View.INVISIBLE);
        loadText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadMessage(String msg, boolean clickable) {
        // Updates only while the loading label is visible, i.e. after hideBtn.
        if (loadText == null || (loadText.getVisibility() != View.VISIBLE))
            return;
        loadText.setText(msg);
        loadText.setClickable(clickable);
    }

    @Override
    public void loadFinish() {
        finish();
    }

    @Override
    public void showBtn() {
        sendPostcardBtn.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.GONE);
        // With a count of 0 the badge text is left unchanged.
        if (unreadCount > 0) {
            lettersCountText.setText(unreadCount + "");
        }
    }


}
