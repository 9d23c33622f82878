/*
 * Shows a received postcard passed in as a serialized GroupMessageBean. It fills the sender
 * header, sets up the media area by type and offers reply and drop buttons. onCreate reads the
 * extras, and media taps open an image, audio playback or full-screen video. A reply goes through
 * ReceiverPostcardPresenter. The IReceiverPostcard callback toChat then clears the CONTACT flag
 * through ReceiveLetterDao.markContact, opens a chat and closes the screen. finish is overridden
 * so that every exit sets the same result code.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

public class ReceiverPostcardActivity extends BaseActivity implements View.OnClickListener, IReceiverPostcard {

    private ReceiverPostcardPresenter presenter;
    private ImageView userIcon;
    private TextView userAge;
    private TextView userNickName;
    private TextView userArea;
    private ImageView userVideo;
    private NavigationBar navigationBar;
    private RelativeLayout videoLayout;
    private TextView imageText;
    private Button dropBtn;
    private Button replyBtn;
    /**
     * Set on the first reply tap and cleared in toChat, which blocks repeated reply requests in
     * between.
     */
    private boolean replying = false;
    private GroupMessageBean groupMessage;
    public static final String IS_REPLY = "is_reply";
    private boolean isReply;
    private LinearLayout btnLayout;
    private String messageIds;
    /**
     * Set as the result on every finish; 0 is the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULTCODE = 0;
    private ImageView videoIcon;
    /**
     * Stays 0 unless media is revealed, in which case onClick's userVideo branch does nothing.
     */
    private int postcardType;
    public static final int POSTCARD_TEXT = 1;
    public static final int POSTCARD_RADIO = 2;
    public static final int POSTCARD_VIDEO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_postcard_activity_1);
        userAge = (TextView) findViewById(R.id.postcard_user_age);
        userArea = (TextView) findViewById(R.id.postcard_user_area);
        userIcon = (ImageView) findViewById(R.id.postcard_user_icon);
        userNickName = (TextView) findViewById(R.id.postcard_user_nickName);
        userVideo = (ImageView) findViewById(R.id.postcard_user_video);
        navigationBar = (NavigationBar) findViewById(R.id.postcard_user_navigation);
        videoLayout = (RelativeLayout) findViewById(R.id.postcard_userlayout_video);
        imageText = (TextView) findViewById(R.id.postcard_image_text);
        dropBtn = (Button) findViewById(R.id.receice_postcard_drop_btn);
        replyBtn = (Button) findViewById(R.id.receice_postcard_reply_btn);
        videoIcon = (ImageView) findViewById(R.id.receive_postcard_video);
        btnLayout = (LinearLayout) findViewById(R.id.show_btn);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, groupMessage stays null and the button layout keeps the visibility given
        // in the layout file.
        if (intent != null && bundle != null) {
            groupMessage = (GroupMessageBean) bundle.getSerializable(ReceivePostcardPresenter.GET_POSTCARD_DATA);
            // Defaults to true, so the reply and drop buttons show unless the sender passes false.
            isReply = bundle.getBoolean(IS_REPLY, true);
            messageIds = bundle.getString("messageIds", "");
            int mode = bundle.getInt("request_mode");

            // Any mode other than 1 or 2 keeps the title from the layout.
            if (mode == 1) {
                navigationBar.setmCenterTitle("TA的私密问答");
            } else if (mode == 2) {
                navigationBar.setmCenterTitle("我的私密问答");
            }

            if (groupMessage != null) {
                if (StringUtil.isEmpty(groupMessage.getUserIcon())) {
                    if (ToolsUtil.isMan()) {
                        userIcon.setBackgroundResource(R.drawable.pk_pair_who_male);
                    } else {
                        userIcon.setBackgroundResource(R.drawable.pk_pair_who_female);
                    }
                } else {
                    ImageLoader.loadCircle(userIcon, groupMessage.getUserIcon());
                }
                userNickName.setText(groupMessage.getNickName());

                // An age of 0 or less hides the age view but keeps its space, because it is
                // INVISIBLE rather than GONE.
                if (groupMessage.getAge() > 0) {
                    userAge.setText(groupMessage.getAge() + "岁");
                } else {
                    userAge.setVisibility(View.INVISIBLE);
                }
                int postcardTypesd = groupMessage.getType();
                if (StringUtil.isEmpty(groupMessage.getDescription())) {
                    imageText.setVisibility(View.GONE);
                } else {
                    imageText.setText(groupMessage.getDescription());
                    imageText.setVisibility(View.VISIBLE);
                }
                // Only the remainder by 4 picks the layout, so 7 is treated as video and 5 as
                // text. A negative type such as -1 gives -1 and falls to the default case.
                int type = postcardTypesd % 4;
                boolean isReveal;
                // Both branches hide the media area whenever the file path is empty, so media is
                // revealed only when the path is non-empty, whatever the type.
                if (type == POSTCARD_VIDEO && StringUtils.isEmpty(groupMessage.getFilePath())) {
                    videoLayout.setVisibility(View.INVISIBLE);
                    isReveal = false;
                } else if (StringUtils.isEmpty(groupMessage.getFilePath())) {
                    videoLayout.setVisibility(View.INVISIBLE);
                    isReveal = false;
                } else {
                    isReveal = true;
                }
                if (isReveal) {
                    // Keeps the unreduced type. onClick reduces it mod 4 before comparing.
                    postcardType = postcardTypesd;
                    switch (type) {
                        case 0:
                            videoLayout.setVisibility(View.INVISIBLE);
                            break;
                        // The file is shown as an image without the play icon, and a tap opens it
                        // enlarged.
                        case POSTCARD_TEXT:
                            videoIcon.setVisibility(View.GONE);
                            ImageLoader.load(userVideo, groupMessage.getFilePath());
                            break;
                        // Passes 0 so the icon keeps its current background, while PlayViewHelper
                        // plays the file through videoIcon.
                        case POSTCARD_RADIO:
                            userVideo.setImageDrawable(getResources().getDrawable(R.drawable.mail_lover_audio_bg));
                            setVideoBackground(0);
                            PlayViewHelper.setPlayView(videoIcon, videoIcon, groupMessage.getFilePath(),
                                    R.drawable.listen_voice_animation_1, R.drawable.lover_listen_3, null, null);
                            break;
                        // Shows the first frame under a play overlay, and a tap plays the file
                        // full screen.
                        case POSTCARD_VIDEO:
                            setVideoBackground(R.drawable.user_play_big);
                            ImageLoader.load(userVideo, groupMessage.getFirstFramePath());
                            break;
                        // Reached only for negative types.
                        default:
                            videoLayout.setVisibility(View.VISIBLE);
                            ImageLoader.load(userVideo, groupMessage.getFirstFramePath());
                            break;
                    }
                }

                // The area is shown only when a province name exists, as province-city, for
                // example "A-B".
                if (groupMessage.getReaView() != null && !StringUtils.isEmpty(groupMessage.getReaView().getProvinceName())) {
                    userArea.setText(groupMessage.getReaView().getProvinceName() + "-" + groupMessage.getReaView().getCityName());
                } else {
                    userArea.setVisibility(View.INVISIBLE);
                }
            }

            if (!isReply) {
                btnLayout.setVisibility(View.INVISIBLE);
            } else {
                btnLayout.setVisibility(View.VISIBLE);
            }
        }

        presenter = new ReceiverPostcardPresenter(this);

        navigationBar.setLeftBtnOnClickListener(this);
        replyBtn.setOnClickListener(this);
        dropBtn.setOnClickListener(this);
        userVideo.setOnClickListener(this);
        // This compares the unreduced type, so only a stored type of exactly 3 gives videoIcon a
        // listener; userVideo is already registered above.
        if (this.postcardType == POSTCARD_VIDEO) {
            userVideo.setOnClickListener(this);
            videoIcon.setOnClickListener(this);
        }
    }

    /**
     * Always shows videoIcon, and a resId of 0 leaves its current background unchanged.
     */
    private void setVideoBackground(int resId) {
        videoIcon.setVisibility(View.VISIBLE);
        if (resId != 0) {
            videoIcon.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.postcard_user_video:
                // Reduced by 4 the same way as in onCreate, so a stored 7 plays video here.
                if (postcardType % 4 == POSTCARD_VIDEO) {
                    IntentUtils.playVideoFullScreen(ReceiverPostcardActivity.this, groupMessage.getFilePath(),groupMessage.getFilePath());
                } else if (postcardType % 4 == POSTCARD_TEXT) {
                    HandleTimeUitl.showBigPicture(ReceiverPostcardActivity.this, groupMessage.getFilePath());
                }
                break;
            case R.id.receive_postcard_video:
                IntentUtils.playVideoFullScreen(ReceiverPostcardActivity.this, groupMessage.getFilePath(),groupMessage.getFilePath());
                break;
            case R.id.receice_postcard_drop_btn:
                // Sends an analytics event for the dropped postcard when one was loaded, then
                // closes the screen.
                if (groupMessage != null) {
                    UmsAgentManager.clientAbandonQunMxp(groupMessage.getId());
                }
                finish();
                break;
            case R.id.receice_postcard_reply_btn:
                // Does nothing until toChat clears replying, or when no message was loaded.
                if (!replying && groupMessage != null) {
                    UmsAgentManager.clientRepalyQunMxp(groupMessage.getId());
                    presenter.replyPostcardToMail(groupMessage.getFromUserId(), groupMessage.getId());
                    replying = true;
                }
                break;

        }
    }

    @Override
    public void toChat() {
        // messageIds defaults to an empty string in onCreate, so the CONTACT flag changes only
        // when the extra was supplied.
        if (!StringUtils.isEmpty(messageIds)) {
            ReceiveLetterDao.markContact(messageIds);
        }
        replying = false;
        // The chat opens and the screen closes only for a loaded message; otherwise the screen
        // stays open with replying reset.
        if (groupMessage != null) {
            IntentUtils.toChat(ReceiverPostcardActivity.this, String.valueOf(groupMessage.getFromUserId()),
                    groupMessage.getUserIcon(), groupMessage.getNickName(), null);
            finish();
        }
    }

    @Override
    public void finish() {
        // Setting the result here covers every exit, including the navigation back button and the
        // drop button.
        setResult(RESULTCODE);
        super.finish();
    }
}
