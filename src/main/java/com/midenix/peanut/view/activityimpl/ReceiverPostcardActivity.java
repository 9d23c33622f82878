/*
 * Displays a received postcard passed in the intent as a serialized LoverLetterBean under
 * "letterResponse". It shows the sender's avatar, nickname, age and province-city area, plus one
 * content block picked by the letter's type. Tapping the video plays it full screen and leaves the
 * screen open; drop and the navigation back button close it; reply records an analytics event,
 * opens a chat with the sender and then closes. Each close goes through the overridden finish,
 * which sets RESULTCODE first.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.loverletter.PostcardListView;
import com.midenix.peanut.view.widget.NavigationBar;

public class ReceiverPostcardActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values of LoverLetterBean.type; any other value is displayed as a video.
	 */
	public static final int POSTCARD_RADIO = 2;
	public static final int POSTCARD_VIDEO = 1;
	public static final int POSTCARD_TEXT = 3;
	/**
	 * Returned by finish on every close; 0 is also the value of Activity.RESULT_CANCELED.
	 */
	public static final int RESULTCODE = 0;

	private ImageView userIcon;
	private TextView userNickName;
	private TextView userArea;
	private TextView userAge;
	private RelativeLayout videoLayout;
	private ImageView videoThumb;
	private LinearLayout radioLayout;
	private ImageView listenAudioButton;
	private TextView listenTimeText;
	private PostcardListView textListView;
	private Button dropButton;
	private Button replyButton;
	private NavigationBar navigationBar;
	private ImageView receiveVideoButton;

	/**
	 * Null when the intent carries no letter; the reply button then does nothing.
	 */
	private LoverLetterBean letter;
	private LinearLayout textLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_postcard_activity);
		userAge = (TextView) findViewById(R.id.postcard_user_age);
		userArea = (TextView) findViewById(R.id.postcard_user_area);
		userIcon = (ImageView) findViewById(R.id.postcard_user_icon);
		userNickName = (TextView) findViewById(R.id.postcard_user_nickName);
		videoThumb = (ImageView) findViewById(R.id.postcard_user_video);
		navigationBar = (NavigationBar) findViewById(R.id.postcard_user_navigation);
		videoLayout = (RelativeLayout) findViewById(R.id.postcard_userlayout_video);
		radioLayout = (LinearLayout) findViewById(R.id.postcard_userlayout_radio);
		textLayout = (LinearLayout) findViewById(R.id.postcard_userlayout_text);
		listenTimeText = (TextView) findViewById(R.id.postcard_listen_time);
		textListView = (PostcardListView) findViewById(R.id.postcard_user_text);
		dropButton = (Button) findViewById(R.id.receice_postcard_drop_btn);
		replyButton = (Button) findViewById(R.id.receice_postcard_reply_btn);
		receiveVideoButton = (ImageView) findViewById(R.id.receive_postcard_video);
		listenAudioButton = (ImageView) findViewById(R.id.postcard_listen_audio);

		receiveVideoButton.setOnClickListener(this);
		navigationBar.setLeftBtnOnClickListener(this);
		replyButton.setOnClickListener(this);
		dropButton.setOnClickListener(this);
		videoThumb.setOnClickListener(this);
		listenAudioButton.setOnClickListener(this);
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			LoverLetterBean loverLetterEntity = (LoverLetterBean) bundle.getSerializable("letterResponse");
			if (null != loverLetterEntity) {
				letter = loverLetterEntity;
				ImageLoader.loadCircle(userIcon, loverLetterEntity.userIcon);
				userNickName.setText(loverLetterEntity.nickName);
				// The age is followed by 岁 (years old), so 25 is shown as "25岁".
				userAge.setText(loverLetterEntity.age + "岁");
				int type = loverLetterEntity.type;
				// All three blocks are hidden first so that exactly one is visible after the
				// switch.
				videoLayout.setVisibility(View.GONE);
				radioLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
				switch (type) {
				case POSTCARD_VIDEO:
					videoLayout.setVisibility(View.VISIBLE);
					ImageLoader.load(videoThumb, loverLetterEntity.firstFramePath);
					break;
				case POSTCARD_RADIO:
					radioLayout.setVisibility(View.VISIBLE);
					// The length is followed by two apostrophes, so a time of 15 is shown as "15
					// ''".
					listenTimeText.setText(loverLetterEntity.time + " ''");
					// Audio postcards keep their file path in videoPath, which is handed to
					// PlayViewHelper together with the layout and the listen button.
					PlayViewHelper.setPlayView(radioLayout, listenAudioButton, loverLetterEntity.videoPath, R.drawable.listen_voice_animation, R.drawable.postcard_listen_voice, null, null);
					break;
				case POSTCARD_TEXT:
					textLayout.setVisibility(View.VISIBLE);
					// Text postcards also read their content from videoPath.
					textListView.setAdapter(this, loverLetterEntity.videoPath);
					break;
				// An unknown type falls back to the video layout, the same as POSTCARD_VIDEO.
				default:
					videoLayout.setVisibility(View.VISIBLE);
					ImageLoader.load(videoThumb, loverLetterEntity.firstFramePath);
					break;
				}

				// Shown as province and city joined by a hyphen, e.g. "Guangdong-Shenzhen".
				userArea.setText(loverLetterEntity.areaView.getProvinceName() + "-" + loverLetterEntity.areaView.getCityName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cases that break fall through to finish() below; cases that return keep the screen open.
		switch (v.getId()) {
		case R.id.navi_left_btn:
			break;
		case R.id.postcard_user_video:
			// The thumbnail and the receive button start the same full-screen playback of the
			// letter's video.
			IntentUtils.playVideoFullScreen(this, letter.firstFramePath, letter.videoPath);
			return;
		case R.id.receive_postcard_video:
			IntentUtils.playVideoFullScreen(this, letter.firstFramePath, letter.videoPath);
			return;
		case R.id.receice_postcard_drop_btn:
			break;
		case R.id.receice_postcard_reply_btn:
			// Without a letter the tap returns and the screen stays; with one, the break leads to
			// finish() after the chat is opened.
			if (letter != null) {
				UmsAgentManager.openLoverLetter(String.valueOf(letter.fromUserId));
				IntentUtils.toChat(this, String.valueOf(letter.fromUserId),letter.userIcon,letter.nickName, null);
				break;
			}
			return;
		default:
			return;
		}

		finish();

	}

	@Override
	public void finish() {
		// Overriding finish makes every call to it report RESULTCODE, whichever button or path
		// triggered it.
		setResult(RESULTCODE);
		super.finish();
	}
}
