/*
 * Assembles a letter-style postcard from pieces gathered through child activities started for
 * result: two text answers, a mood and stamp, a background, a voice clip and a video. Each piece
 * is stored in one ReleaseLoverLetter, which goes to the presenter once testIsSend passes.
 * ToolsUtil.isMan() picks the layout and the rules. For women, the prompts come from an
 * InitLoveLetterResponse intent extra and every field is required. For men, only an uploaded video
 * path is checked. Every exit passes through the overridden finish(), which reports hasLetter to
 * the caller.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.event.QAEvent;
import com.midenix.peanut.loverletter.ReleaseLoverLetter;
import com.midenix.peanut.model.bean.SelectValue;
import com.midenix.peanut.loverletter.InitLoveLetterResponse;
import com.midenix.peanut.presenter.SendPostcardPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ISendPostcardView;
import com.midenix.peanut.view.custome.LoverLetterViewReplace;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.loverletter.SendPostcardDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendPostcardActivity extends BaseActivity implements View.OnClickListener, ISendPostcardView, LoverLetterViewReplace.LoverLetterViewListener {
    private SendPostcardPresenter presenter;
    private TextView dressUpPostcardText;
    private NavigationBar navigationBar;
    private InitLoveLetterResponse loveLetterResponse;
    private ReleaseLoverLetter releaseLetter;
    private LoverLetterViewReplace letterView;
    private RelativeLayout topLayout;
    private SendPostcardDialogFragment dialogFragment;
    /**
     * Starts at 0 and is set to 1 only by finishActivity. It is sent back as the "hasLetter" extra
     * on every finish.
     */
    private int hasLetter = 0;

    private final int[] backgroundColors = {R.color.color_fff0f0, R.color.color_fffae8, R.color.color_effcff, R.color.color_f5ffec};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_postcard);
        presenter = new SendPostcardPresenter(this);
        // initView must run first: it creates releaseLetter and binds letterView, and initData
        // writes to both.
        initView();
        initData();
        registerEvent();
    }

    private void initData() {
        // No prompt response is read for men, so loveLetterResponse stays null. The
        // onClickWantSay, onClickIf, onClickVideo and onClickVoice handlers then do nothing, and
        // men record through onManClickVideo. INVISIBLE hides the decorate entry but keeps its
        // space in the layout.
        if (ToolsUtil.isMan()) {
            if (letterView != null) {
                letterView.setSexLayout(1);
            }
            if (dressUpPostcardText != null) {
                dressUpPostcardText.setVisibility(View.INVISIBLE);
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                loveLetterResponse = (InitLoveLetterResponse) extras.getSerializable("InitLoveLetterResponse");
                // Prompt ids are copied only when both the video and voice prompts are present.
                // Otherwise videoTextId and voiceTextId keep their initial values, and testIsSend
                // rejects a woman's letter while either is 0.
                if (loveLetterResponse != null && loveLetterResponse.videoText != null && loveLetterResponse.voiceText != null) {
                    releaseLetter.videoTextId = loveLetterResponse.videoText.id;
                    releaseLetter.voiceTextId = loveLetterResponse.voiceText.id;
                }
            }
            letterView.setSexLayout(0);
        }
    }

    private void initView() {
        dressUpPostcardText = (TextView) findViewById(R.id.dress_up_postcard_text);
        navigationBar = (NavigationBar) findViewById(R.id.send_postcard_navigation);
        letterView = (LoverLetterViewReplace) findViewById(R.id.llf_write_send_letter);
        topLayout = (RelativeLayout) findViewById(R.id.send_postcard_top_layout);
        letterView.setListener(this);
        releaseLetter = new ReleaseLoverLetter();
        navigationBar.setLeftBtnOnClickListener(this);
        dressUpPostcardText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void registerEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.dress_up_postcard_text:
                // Request code 3 brings back a SelectValue under "select", handled in
                // onActivityResult.
                startActivityForResult(new Intent(SendPostcardActivity.this, LoverLetterDecorateActivity.class), 3);
                break;
        }
    }

    @Override
    public void showDialog() {
        dialogFragment = new SendPostcardDialogFragment();
        // Kept in a field so hideDialog can dismiss this same instance. Calling hideDialog before
        // any showDialog does nothing.
        dialogFragment.show(getFragmentManager(), "sendPostacrdDialog");
    }

    @Override
    public void hideDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Marks success before finish() so the result carries hasLetter = 1. The navigation back
        // button calls finish() directly and reports 0.
        hasLetter = 1;
        finish();
    }

    @Override
    public void finish() {
        // Every exit path sets RESULT_OK with the hasLetter flag, so the caller tells sent from
        // not sent by the extra, not by the result code.
        Intent intent = new Intent();
        intent.putExtra("hasLetter", hasLetter);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with null data is dropped entirely, including the super call. Codes: 1 for what
        // to say, 2 for the "if" answer, 3 for decoration, 153 for voice, 154 for video.
        if (data != null) {
            if (requestCode == 1) {
                if (letterView != null) {
                    // The answer is stored in text1 only inside this null check, so the view and
                    // the letter stay in step.
                    letterView.setWantSay(data.getStringExtra("ans"));
                    releaseLetter.text1 = data.getStringExtra("ans");
                }
            } else if (requestCode == 2) {
                if (letterView != null) {
                    letterView.setWantIfSay(data.getStringExtra("ans"));
                    releaseLetter.text2 = data.getStringExtra("ans");
                }
            } else if (requestCode == 3) {
                SelectValue selectValue = data.getParcelableExtra("select");
                if (selectValue != null && letterView != null) {
                    LogUtil.i("stamp", selectValue.toString());
                    if (selectValue.moodName != null) {
                        // A null mood name leaves any earlier faceIcon in place, for example one
                        // set through setMood.
                        releaseLetter.faceIcon = selectValue.moodName;
                    }
                    letterView.setMoodAndStamp(selectValue.moodId, selectValue.stampId);
                    // colorId is a colour resource id. Only the four listed colours map to a
                    // background drawable; any other non-zero id leaves the background as it was.
                    // Example: R.color.color_effcff selects write_letter_bg_blue.
                    if (selectValue.colorId != 0 && topLayout != null) {
                        LogUtil.e("selectValue", "+" + selectValue.colorId);
                        switch (selectValue.colorId) {
                            case R.color.color_f5ffec:
                                topLayout.setBackgroundResource(R.drawable.write_letter_bg_green);
                                break;
                            case R.color.color_effcff:
                                topLayout.setBackgroundResource(R.drawable.write_letter_bg_blue);
                                break;
                            case R.color.color_fff0f0:
                                topLayout.setBackgroundResource(R.drawable.write_letter_bg_pink);
                                break;
                            case R.color.color_fffae8:
                                topLayout.setBackgroundResource(R.drawable.write_letter_bg_yellow);
                                break;
                        }
                    }
                }

            } else if (153 == requestCode && data != null) {
                LogUtil.i(TAG, data.getStringExtra("KEY_RESULT"));
                LogUtil.i(TAG, data.getStringExtra("voice_id"));
                letterView.setVoice(data.getStringExtra("KEY_RESULT"));
                releaseLetter.voiceId = data.getStringExtra("voice_id");
                // voiceTime becomes -1 when the "voice_length" extra is absent.
                releaseLetter.voiceTime = data.getIntExtra("voice_length", -1);
                releaseLetter.voicePath = data.getStringExtra("voice_path");
            } else if (requestCode == IntentUtils.REQUEST_RECORD_VIDEO) {
                // The recorded video is shown at once, but videoPath is assigned only in
                // setVideoData. testIsSend keeps returning false until that callback arrives after
                // uploadVideo.
                letterView.setVideo(data.getStringExtra("KEY_RESULT"), data.getStringExtra("firstFramePath"));
                presenter.uploadVideo(data.getStringExtra("KEY_RESULT"), data.getStringExtra("firstFramePath"), data.getIntExtra("time", 0));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setVideoData(String videoId, String videoPath, String firstImagePath) {
        releaseLetter.videoId = videoId;
        releaseLetter.videoPath = videoPath;
        releaseLetter.firstImagePath = firstImagePath;
    }

    @Override
    public void onClickWantSay() {
        if (loveLetterResponse != null && loveLetterResponse.text1 != null) {
            Intent wantSayIntent = new Intent(SendPostcardActivity.this, LoverLetterAnswerSelectActivity.class);
            wantSayIntent.putStringArrayListExtra("ans", loveLetterResponse.text1);
            // Request code 1: the chosen answer comes back under "ans" and becomes text1. Code 2
            // in onClickIf fills text2 the same way.
            startActivityForResult(wantSayIntent, 1);
        }
    }

    @Override
    public void onClickIf() {
        if (loveLetterResponse != null && loveLetterResponse.text2 != null) {
            Intent wantIfSayIntent = new Intent(SendPostcardActivity.this, LoverLetterAnswerSelectActivity.class);
            wantIfSayIntent.putStringArrayListExtra("ans", loveLetterResponse.text2);
            startActivityForResult(wantIfSayIntent, 2);
        }
    }

    @Override
    public void onClickSend() {
        if (testIsSend()) {
            // The presenter receives the same ReleaseLoverLetter instance that the result
            // callbacks keep filling.
            presenter.releaseLetter(releaseLetter);
        } else {
            UIUtils.showToast("制作未完成，不能发送");
        }

    }

    @Override
    public void onClickVideo() {
        if (loveLetterResponse != null && loveLetterResponse.videoText != null) {
            IntentUtils.startRecordVideoActivity(SendPostcardActivity.this,
                    "lover_letter_video",
                    "请面对视频录制你的恋爱视频吧！", loveLetterResponse.videoText.content
            );
        }
    }

    @Override
    public void onClickVoice() {
        if (loveLetterResponse != null && loveLetterResponse.voiceText != null) {
            // 153 matches the voice branch in onActivityResult, which reads voice_id, voice_length
            // and voice_path.
            IntentUtils.toEditVoice(SendPostcardActivity.this, 153, loveLetterResponse.voiceText.content);
        }
    }

    @Override
    public void setMood(String faceIcon) {
        // Called back from the letter view. A later decorate result with a non-null mood name
        // overwrites it.
        releaseLetter.faceIcon = faceIcon;
    }

    @Override
    public void onManClickVideo() {
        IntentUtils.startRecordVideoActivity(SendPostcardActivity.this,
                "lover_letter_video");
    }

    @Subscribe
    public void onAnswerQa(QAEvent event) {
        presenter.ansQA(event);
    }


    /**
     * Women need faceIcon, text1, text2, videoPath and voiceId all non-null, plus both prompt ids
     * non-zero. Example: a letter with both texts, a mood and a voice clip, but whose video upload
     * has not reported back, returns false. Men need only videoPath.
     */
    public boolean testIsSend() {
        if (!ToolsUtil.isMan()) {
            if (releaseLetter.faceIcon == null || releaseLetter.text1 == null
                    || releaseLetter.text2 == null || releaseLetter.videoPath == null
                    || releaseLetter.voiceId == null || releaseLetter.videoTextId == 0
                    || releaseLetter.voiceTextId == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (releaseLetter.videoPath == null) {
                return false;
            } else {
                return true;
            }
        }
    }
}
