/*
 * Runs a mailbox screen where the user sends a postcard or checks for a received one, with a
 * ReceivePostcardPresenter driving the view through the IPostcardFragment callbacks such as
 * hasLetter, showTimeLayout, playSound and setLoadMessage. Clicks go through onClick to the
 * presenter or to other activities, and results come back through onActivityResult. Frame
 * animations are taken from the backgrounds of the two mailbox ImageViews, and sounds come from a
 * lazily built SoundPool. The fields letterState and loveLetterResponse, set by the presenter or
 * by the send activity's result, decide what the send button does.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.loverletter.InitLoveLetterResponse;
import com.midenix.peanut.presenter.ReceivePostcardPresenter;
import com.midenix.peanut.view.IPostcardFragment;
import com.midenix.peanut.view.activityimpl.MyPostcardActivity;
import com.midenix.peanut.view.activityimpl.ReceiverPostcardActivity;
import com.midenix.peanut.view.activityimpl.SendPostcardActivity;
import com.midenix.peanut.view.widget.CustomDialog;
import com.midenix.peanut.view.widget.NavigationBar;

public class LoverLetterFragmentReplace extends BaseFragment implements View.OnClickListener, IPostcardFragment {

    private ImageView mailboxNormalFrame;
    private ImageView mailboxGetFrame;
    private Button sendButton, getButton;
    private TextView loadText;
    private AnimationDrawable normalFrameAnimation, getFrameAnimation;
    /**
     * Blocks repeat taps on the closed mailbox from restarting the animation and the request; only
     * showStartLayout(1) sets it back to false.
     */
    private boolean mailboxOpened = false;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private NavigationBar navigationBar;
    private TextView myPostcardText;
    private ReceivePostcardPresenter presenter;
    /**
     * Stays -1 until hasLetter or a result from SendPostcardActivity sets it; 0 lets the send
     * button open SendPostcardActivity, 1 shows a toast, and any other value makes the button do
     * nothing.
     */
    private int letterState = -1;
    private SoundPool soundPool;
    private int receiverSoundId;
    private int loadingSoundId;
    /**
     * Stream of the looping receive sound; 0 means there is nothing to stop.
     */
    private int soundStreamId;
    /**
     * The dialog listener's getters read these fields, so after an unknown dialog type they keep
     * the text from the last dialog shown.
     */
    String dialogTitle = "", dialogContent = "", dialogButtonText = "";
    boolean letterSent = false;
    private InitLoveLetterResponse loveLetterResponse;
    public static final int REQUESTCODE = 1;
    public static final String HASLETTER = "hasLetter";

    public LoverLetterFragmentReplace() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The presenter must exist before checkIsSend, since the result of that call comes back
        // through this fragment's callbacks.
        presenter = new ReceivePostcardPresenter(this);
        initSoundPool();
        presenter.checkIsSend();
        // The views in this layout are looked up in onActivityCreated, not here.
        return inflater.inflate(R.layout.loverletter_fragment_replace, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        if (view != null) {
            sendButton = (Button) view.findViewById(R.id.send_postcard);
            getButton = (Button) view.findViewById(R.id.get_postcard);
            mailboxNormalFrame = (ImageView) view.findViewById(R.id.mailbox_frame_normal);
            mailboxGetFrame = (ImageView) view.findViewById(R.id.mailbox_frame_get);
            loadText = (TextView) view.findViewById(R.id.postcard_load_text);
            navigationBar = (NavigationBar) view.findViewById(R.id.postcard_lover_navigation);
            timeLayout = (RelativeLayout) view.findViewById(R.id.postcard_time_layout);
            timeText = (TextView) view.findViewById(R.id.postcard_time);
            myPostcardText = (TextView) view.findViewById(R.id.mypostcard_text);
            //开始的样子
            showStartLayout(1);
        }

        // Every listener here routes to onClick, which picks its action by view id.
        sendButton.setOnClickListener(this);
        getButton.setOnClickListener(this);
        mailboxGetFrame.setOnClickListener(this);
        navigationBar.setLeftBtnOnClickListener(this);
        mailboxGetFrame.setOnClickListener(this);
        myPostcardText.setOnClickListener(this);
        mailboxNormalFrame.setOnClickListener(this);
        loadText.setOnClickListener(this);
        // Runs only after the views are bound, because the animations are the mailbox views'
        // backgrounds.
        loadAnimationDrawables();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopSound ignores its argument and stops only the looping receive stream.
        stopSound(0);
    }

    @Override
    public void onDestroy() {
        // The stream id is cleared along with the pool, so a later initSoundPool builds a new pool
        // and stopSound does not touch a dead stream.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundStreamId = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 (RESULT_CANCELED) from any started activity resets the closed mailbox
        // and shows the buttons again.
        if (resultCode == 0){
            showStartLayout(1);
            showBtn();
        }
        // 101 is the request code used for SendPostcardActivity; its HASLETTER extra replaces
        // letterState and falls back to -1 when there is no data or no extra.
        if (requestCode == 101) {
            letterState = data != null ? data.getIntExtra(HASLETTER, -1) : -1;
        }
    }

    private void playFrameAnimation(AnimationDrawable animationDrawable) {
        loadAnimationDrawables();
        // The animation starts only if it is non-null and not already running, so repeat calls do
        // not restart it.
        if (animationDrawable != null && !animationDrawable.isRunning())
            animationDrawable.start();
    }

    /**
     * Each background must be an animation-list drawable or the cast fails; each one is cached on
     * the first call where its view exists.
     */
    private void loadAnimationDrawables() {
        if (normalFrameAnimation == null) {
            if (mailboxNormalFrame != null)
            normalFrameAnimation = (AnimationDrawable) mailboxNormalFrame.getBackground();
        }
        if (getFrameAnimation == null) {
            if (mailboxGetFrame != null)
            getFrameAnimation = (AnimationDrawable) mailboxGetFrame.getBackground();
        }
    }

    @Override
    public void startPostcardActivity(Bundle bundle) {
        // The presenter's bundle is forwarded as extras, and the request code REQUESTCODE (1)
        // means only the resultCode branch of onActivityResult applies to this activity.
        Intent intent = new Intent(getActivity(), ReceiverPostcardActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void showTimeLayout() {
        // The countdown layout replaces both mailboxes and greys out the get button;
        // hideTimeLayout undoes each step.
        timeLayout.setVisibility(View.VISIBLE);
        mailboxNormalFrame.setVisibility(View.GONE);
        mailboxGetFrame.setVisibility(View.GONE);
        getButton.setClickable(false); //不可点击
        getButton.setBackgroundResource(R.drawable.btn_receivemxp_gray); //置成灰色
    }

    @Override
    public void hideTimeLayout() {
        timeLayout.setVisibility(View.GONE);
        showStartLayout(1);
        getButton.setClickable(true);
        getButton.setBackgroundResource(R.drawable.btn_receivemxp_selector);
    }

    @Override
    public void playSound(int soundType){
        // The pool is rebuilt on demand because onDestroy sets it to null.
        initSoundPool();
        if (soundType == ReceivePostcardPresenter.RECEIVE_SOUND_ID){
            // Loop -1 repeats forever, so the stream id is kept for stopSound; the loading sound
            // plays once (loop 0) and its stream id is not kept.
            soundStreamId =soundPool.play(receiverSoundId, 1, 1, 0, -1, 1);
        }else {
            soundPool.play(loadingSoundId, 1, 1, 0, 0, 1);
        }
    }

    private void initSoundPool(){
        if (soundPool == null){
            // With one stream allowed, a new play can take over the stream of a sound that is
            // still playing.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            receiverSoundId = soundPool.load(getActivity(), R.raw.audio_receiver_line2, 1);
            loadingSoundId = soundPool.load(getActivity(), R.raw.audio_loading_line1, 1);
        }
    }

    @Override
    public void stopSound(int soundType) {
        initSoundPool();
        // soundType is not read here; only the stored receive stream is stopped.
        if (soundStreamId != 0){
            soundPool.stop(soundStreamId);
            soundStreamId = 0;
        }
    }

    @Override
    public void showPromptDialog(final int dialogType) {
        final CustomDialog dialog = new CustomDialog();
        if (dialogType == 1) {
            dialogTitle = getString(R.string.ll_dialog_title1);
            dialogContent = getString(R.string.ll_dialog_content);
            dialogButtonText = "立即发送情书";
        } else if (dialogType == 2) {
            dialogTitle = getString(R.string.ll_dialog_title2);
            dialogContent = null;
            dialogButtonText= "确定";
        } else if (dialogType == 3) {
            dialogTitle = getString(R.string.ll_dialog_title3);
            dialogContent = null;
            dialogButtonText= "确定";
        }
        dialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onBtnClick() {
                // Only dialog type 1 marks the letter as sent; every type shows the buttons again
                // and closes the dialog.
                if (dialogType == 1)
                    letterSent = true;
                showBtn();
                dialog.dismiss();
            }

            @Override
            public void dialogClose() {
            }

            @Override
            public String getTitle() {
                return dialogTitle;
            }

            @Override
            public String getContent() {
                return dialogContent;
            }

            @Override
            public String getBtnText() {
                return dialogButtonText;
            }
        });
        // The dialog reads its text through the listener's getters, so the fields set above must
        // be assigned before show.
        dialog.show(getFragmentManager(), "hh");
    }

    /**
     * 显示开始的状态
     *
     * @param type 1 显示初始信箱，其他值显示取信信箱并播放动画
     */
    @Override
    public void showStartLayout(int type) {
        if (type == 1) {
            mailboxNormalFrame.setVisibility(View.VISIBLE);
            mailboxGetFrame.setVisibility(View.GONE);
            // Resetting this lets the next tap on the closed mailbox start a new request.
            mailboxOpened = false;
            stopAnimations();
        } else {
            mailboxNormalFrame.setVisibility(View.GONE);
            mailboxGetFrame.setVisibility(View.VISIBLE);
            // The normal mailbox's animation is not stopped here; it is only hidden.
            playFrameAnimation(getFrameAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.navi_left_btn:
                // The navigation bar's left button closes the screen.
                finish();
                break;

            case R.id.postcard_load_text:
                // This tap has effect only while setLoadMessage has left the load text clickable.
                presenter.startPostcardActivity();
                break;

            case R.id.mypostcard_text:
                startActivity(new Intent(getActivity(), MyPostcardActivity.class));
                stopAnimations();
                break;

            case R.id.mailbox_frame_normal:
                //信箱初始状态即闭状态时点击，则直接发请求获取是否有新信件
                if (!mailboxOpened) {
                    // The animation plays while the presenter asks whether a new letter has
                    // arrived.
                    playFrameAnimation(normalFrameAnimation); //开始
                    presenter.getLoverLetter();
                    mailboxOpened = true;
                }
                break;

            case R.id.mailbox_frame_get:
                //打开
                presenter.startPostcardActivity();
                break;

            case R.id.send_postcard:
                //获取情书状态时已包含是否可以发送，所以直接读取letterState状态
                //0:可以发送,1:已发送
                if (letterState == 0) {
                    //如果可以发送,则直接进SendPostcardActivity
                        Intent intent = new Intent(getActivity(), SendPostcardActivity.class);
                    // The response is attached only if hasLetter supplied one, and it is stored
                    // under the key "InitLoveLetterResponse".
                    if (loveLetterResponse != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InitLoveLetterResponse", loveLetterResponse);
                        intent.putExtras(bundle);
                    }
                    // Request code 101 makes onActivityResult update letterState from this
                    // activity's result.
                    startActivityForResult(intent, 101);
                } else if (letterState == 1) {
                    //已发送过，则弹出提示
                    UIUtils.showToast("已发布过明信片", Toast.LENGTH_LONG);
                }
                break;

            case R.id.get_postcard:
                // Unlike a tap on the mailbox, this button is not guarded by mailboxOpened, so
                // each tap sends another request.
                playFrameAnimation(normalFrameAnimation); //开始
                presenter.getLoverLetter();
                break;
            default:
                break;
        }
    }

    @Override
    public void hasLetter(int state, InitLoveLetterResponse loveLetterResponse) {
        // Saves the presenter's verdict that the send button reads later, plus the response to
        // pass on to SendPostcardActivity.
        letterState = state;
        this.loveLetterResponse = loveLetterResponse;
    }

    private void stopAnimations() {
        // A running animation is stopped and rewound to frame 0, so the mailbox shows its first
        // image.
        if (normalFrameAnimation != null && normalFrameAnimation.isRunning()) {
            normalFrameAnimation.stop();
            normalFrameAnimation.selectDrawable(0);
        }
        if (getFrameAnimation != null && getFrameAnimation.isRunning()) {
            getFrameAnimation.stop();
            getFrameAnimation.selectDrawable(0);
        }
    }

    @Override
    public void hideBtn() {
        // INVISIBLE keeps the buttons' space in the layout, while showBtn hides the load text with
        // GONE.
        sendButton.setVisibility(View.INVISIBLE);
        getButton.setVisibility(View.INVISIBLE);
        loadText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadMessage(String message, boolean clickable) {
        if (loadText != null) {
            // Messages are applied only while the load text is visible, between hideBtn and
            // showBtn; at other times they are dropped.
            if (loadText.getVisibility() == View.VISIBLE){
                loadText.setText(message);
                loadText.setClickable(clickable);
            }
        }
    }

    @Override
    public void showBtn() {
        sendButton.setVisibility(View.VISIBLE);
        getButton.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.GONE);
    }

}
