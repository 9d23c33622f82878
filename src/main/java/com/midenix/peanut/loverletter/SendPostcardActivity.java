/*
 * Screen for writing a postcard: the user types a description, optionally attaches one picture or
 * voice clip, and picks mood, stamp and background through a decoration screen. Picker results
 * arrive in onActivityResult, which stores the file path and calls showMediaType to set mediaType
 * and show the preview. The send button turns mediaType plus the presence of text into a numeric
 * send type and hands it to SendPostcardPresenter. The presenter calls back through
 * ISendPostcardView to show or hide the progress dialog and to close the screen.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.SelectValue;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

public class SendPostcardActivity extends BaseActivity implements View.OnClickListener, ISendPostcardView {

    /**
     * These values serve both as startActivityForResult request codes and as the send type written
     * to sendBean.type. REQUEST_CODE_TEXT and DESCRIPTION_FLAG share the value 4: the first is
     * used only as a send type, the second only as the decoration screen's request code.
     */
    public static final int REQUEST_CODE_PHOTO = 0x01;
    public static final int REQUEST_CODE_AUDIO = 0x02;
    public static final int REQUEST_CODE_VIDEO = 0x03;
    public static final int REQUEST_CODE_TEXT = 0x04;
    public static final int DESCRIPTION_FLAG = 0x04;
    public static final int REQUEST_CODE_PHOTO_TEXT = 0x05;
    public static final int REQUEST_CODE_AUDIO_TEXT = 0x06;
    public static final int REQUEST_CODE_VIDEO_TEXT = 0x07;
    private SendPostcardPresenter presenter;
    private RelativeLayout topLayout;
    private NavigationBar navigationBar;
    private LinearLayout mediaLayout;
    private LinearLayout videoLayout;
    private LinearLayout audioLayout;
    private LinearLayout pictureLayout;
    private RelativeLayout mediaTypeLayout;
    private ImageView mediaImage;
    private ImageView mediaFlag;
    private TextView decorateText;
    private Button sendButton;
    TextView hintText;
    QuestionEditText questionInput;
    private int mediaType;//0:没有，1：图片，2：语音，3：视频
    /**
     * Created once in onCreate and reused for every send; onActivityResult fills in the voice
     * length and the send button fills in the description and type.
     */
    private GeneralSendBean sendBean;
    private ImageView mediaDeleteButton;
    private ImageView moodIcon;
    private ImageView stampIcon;
    /**
     * The attached file's path, set in onActivityResult and reset to "" by the delete button; it
     * is what sendMedia uploads.
     */
    private String mediaPath;
    private SendPostcardDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_question);
        presenter = new SendPostcardPresenter(this);
        sendBean = new GeneralSendBean();
        topLayout = (RelativeLayout) findViewById(R.id.send_postcard_top_layout);
        navigationBar = (NavigationBar) findViewById(R.id.send_postcard_navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        mediaLayout = (LinearLayout) findViewById(R.id.send_question_media);
        videoLayout = (LinearLayout) findViewById(R.id.send_video_layout);
        videoLayout.setOnClickListener(this);
        audioLayout = (LinearLayout) findViewById(R.id.send_audio_layout);
        audioLayout.setOnClickListener(this);
        pictureLayout = (LinearLayout) findViewById(R.id.send_picture_layout);
        pictureLayout.setOnClickListener(this);
        mediaTypeLayout = (RelativeLayout) findViewById(R.id.send_media_type);
        mediaImage = (ImageView) findViewById(R.id.send_media_imge);
        mediaImage.setOnClickListener(this);
        mediaFlag = (ImageView) findViewById(R.id.send_media_flag);
        mediaDeleteButton = (ImageView) findViewById(R.id.send_media_delete);
        mediaDeleteButton.setOnClickListener(this);
        decorateText = (TextView) findViewById(R.id.dress_up_postcard_text);
        decorateText.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.send_question_btn);
        sendButton.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.send_t1);
        questionInput = (QuestionEditText) findViewById(R.id.question_send_input);
        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint stays visible only while the input is empty, so it acts as a
                // placeholder over the text field.
                if (s.length() > 0) {
                    hintText.setVisibility(View.INVISIBLE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        moodIcon = (ImageView) findViewById(R.id.send_female_choose_xq);
        stampIcon = (ImageView) findViewById(R.id.send_female_choose_stamp);
        // Posted to run 300 ms after onCreate returns, then widens the input's touch area by 50
        // dp.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.expandViewTouchDelegate(questionInput, 0, UIUtils.dip2px(50), 0, 0);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn://取消
                finish();
                break;
            case R.id.send_audio_layout://语音
                IntentUtils.toEditVoice(SendPostcardActivity.this, 1138);
                break;
            case R.id.send_picture_layout://图片
                // Asks for one picture; the chosen path is read back from
                // Constants.mSelectedImage, not from the result Intent.
                IntentUtils.toSelectPic(SendPostcardActivity.this, 1, 0, REQUEST_CODE_PHOTO);
                break;
            case R.id.send_media_imge:
                // Only a picture can be opened full size; tapping a voice or video preview does
                // nothing here.
                if (mediaType == 1) {
                    HandleTimeUitl.showBigPicture(this, mediaPath);
                }
                break;
            case R.id.send_media_delete:
                // Restores the picker row and clears the media state, so the next send is typed
                // from the text alone.
                mediaLayout.setVisibility(View.VISIBLE);
                mediaTypeLayout.setVisibility(View.GONE);
                mediaType = 0;
                mediaPath = "";
                break;
            case R.id.dress_up_postcard_text:
                // Launches the decoration screen; its SelectValue result is handled in the
                // DESCRIPTION_FLAG branch of onActivityResult.
                startActivityForResult(new Intent(this, LoverLetterDecorateActivity.class), DESCRIPTION_FLAG);
                break;
            case R.id.send_question_btn: {
                // Trimmed, so a description of spaces only counts as empty.
                sendBean.description = questionInput.getText().toString().trim();
                // send type depends on the attached media and whether a description was entered
                int type;
                if (sendBean != null) {
                    boolean emptyDescription = StringUtils.isEmpty(sendBean.description);
                    // Example: a voice clip (mediaType 2) with text "hi" gives
                    // REQUEST_CODE_AUDIO_TEXT (6); no media and no text gives 0.
                    if (mediaType == 1) {
                        type = emptyDescription ? REQUEST_CODE_PHOTO : REQUEST_CODE_PHOTO_TEXT;
                    } else if (mediaType == 2) {
                        type = emptyDescription ? REQUEST_CODE_AUDIO : REQUEST_CODE_AUDIO_TEXT;
                    } else if (mediaType == 3) {
                        type = emptyDescription ? REQUEST_CODE_VIDEO : REQUEST_CODE_VIDEO_TEXT;
                    } else if (mediaType == 0 && !emptyDescription) {
                        type = REQUEST_CODE_TEXT;
                    } else {
                        type = 0;
                    }
                } else {
                    type = 0;
                }
                sendBean.type = type;
                // Only a positive type is sent; type 0 means there is nothing to send, so the user
                // is asked for text instead.
                if (sendBean.type > 0) {
                    presenter.sendMedia(mediaPath, sendBean);
                } else {
                    UIUtils.showToast("请填写问题内容");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * mediaPath must be set before this is called, because the picture and video previews load
     * from it. INVISIBLE rather than GONE keeps the picker row's space, so the layout does not
     * shift.
     */
    private void showMediaType(int type) {
        mediaLayout.setVisibility(View.INVISIBLE);
        mediaTypeLayout.setVisibility(View.VISIBLE);
        mediaType = type;
        switch (type) {
            case 1://图片
                mediaFlag.setVisibility(View.GONE);
                ImageLoader.load(mediaImage, mediaPath);
                break;
            case 2://语音
                // For voice the preview shows a fixed background, and PlayViewHelper makes
                // mediaFlag play mediaPath, switching between the animation and the idle icon.
                mediaFlag.setVisibility(View.VISIBLE);
                mediaFlag.setBackgroundResource(R.drawable.lover_listen_3);
                mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.mail_lover_audio_bg));
                PlayViewHelper.setPlayView(mediaFlag, mediaFlag, mediaPath, R.drawable.listen_voice_animation_1, R.drawable.lover_listen_3, null, null);
                break;
            case 3://视频
                mediaFlag.setVisibility(View.VISIBLE);
                // Video reuses the image loader on mediaPath and overlays a large play icon.
                mediaFlag.setBackgroundResource(R.drawable.user_play_big);
                ImageLoader.load(mediaImage, mediaPath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO) {//图片
            // Only the first selected image is used; an empty or null selection leaves the current
            // attachment as it is.
            if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
                mediaPath = Constants.mSelectedImage.get(0);
                showMediaType(1);
            }
        } else if (requestCode == 153) {//语音
            // The voice length falls back to -1 when the "voice_length" extra is missing; the file
            // path comes from "KEY_RESULT".
            if (data != null) {
                sendBean.time = data.getIntExtra("voice_length", -1);
                mediaPath = data.getStringExtra("KEY_RESULT");
                showMediaType(2);
            }
        } else if (requestCode == DESCRIPTION_FLAG) {
            if (data != null) {
                SelectValue value = data.getParcelableExtra("select");
                if (value != null) {
                    setMoodAndStamp(value.moodId, value.stampId);
                    // Maps the chosen color resource to one of four background drawables; any
                    // other colorId leaves the background unchanged.
                    switch (value.colorId) {
                        case R.color.color_effcff:
                            topLayout.setBackgroundResource(R.drawable.write_letter_bg_blue);
                            break;
                        case R.color.color_f5ffec:
                            topLayout.setBackgroundResource(R.drawable.write_letter_bg_green);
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
        }
    }

    /**
     * An id of 0 means nothing was chosen and hides that icon; any other value is used directly as
     * a drawable resource id.
     */
    public void setMoodAndStamp(int moodId, int stampId) {
        if (moodId != 0) {
            moodIcon.setImageResource(moodId);
            moodIcon.setVisibility(View.VISIBLE);
        } else {
            moodIcon.setVisibility(View.GONE);
        }
        if (stampId != 0) {
            stampIcon.setImageResource(stampId);
            stampIcon.setVisibility(View.VISIBLE);
        } else {
            stampIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        // A new fragment is created on each call and replaces the stored one, so hideDialog
        // dismisses only the most recent dialog.
        dialogFragment = new SendPostcardDialogFragment();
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
        finish();
    }
}
