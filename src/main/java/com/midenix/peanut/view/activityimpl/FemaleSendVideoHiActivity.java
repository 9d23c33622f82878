/*
 * Shows the last step of recording an authentication video. It loads three suggested phrases, lets
 * the user pick one, and launches the recorder. The recorder reports back through a broadcast that
 * carries a first-frame image URL and a video URL, and these fill the preview and enable sending.
 * Sending returns the frame URL, video URL and chosen phrase to the caller as the result, then
 * closes. The presenter fills the phrase buttons through onGetMediaTipsSucc, and the radio
 * listener keeps videoMsgText in step with whichever button is checked.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.BroadCastManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.presenter.AuthContentPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IFemalAuthSendMediaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录制认证视频的最终页面显示
 * 
 */
public class FemaleSendVideoHiActivity extends BaseActivity  implements View.OnClickListener,IFemalAuthSendMediaView{
	private View containerView;
	private CustomVideoView videoView;
	private RadioGroup templateGroup;
	RadioButton templateButton1, templateButton2, templateButton3;
	private Button sendButton;
	private ImageView recordImageView;
	private CheckBox agreeCheckBox;
	private TextView changeTextView;
	private AuthContentPresenter contentPresenter;
	String firstFrameUrl;
	private String videoUrl;
	/**
	 * Starts empty and is changed only by the radio listener. recordVideo reads it at launch time,
	 * so the recorder gets whatever phrase is checked at that moment, or an empty string if none
	 * is checked yet.
	 */
	String videoMsgText = "";
	private boolean hasVideo = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_female_send_video);
		contentPresenter = new AuthContentPresenter(this);
		containerView = findViewById(R.id.rl_container);
		containerView.setOnClickListener(this);
		videoView = (CustomVideoView) findViewById(R.id.cvv_video);
		templateGroup = (RadioGroup) findViewById(R.id.rg_template);
		templateButton1 = (RadioButton) findViewById(R.id.rb_video_text_1);
		templateButton2 = (RadioButton) findViewById(R.id.rb_video_text_2);
		templateButton3 = (RadioButton) findViewById(R.id.rb_video_text_3);
		templateGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each branch copies the checked button's text into videoMsgText. It gives
						// the checked button one text colour and the other two another, so only
						// the chosen phrase stands out.
						if (checkedId == R.id.rb_video_text_1) {
							videoMsgText = templateButton1.getText().toString();
							((RadioButton) findViewById(R.id.rb_video_text_1))
									.setTextColor(Color.parseColor("#52555c"));
							((RadioButton) findViewById(R.id.rb_video_text_2))
									.setTextColor(Color.parseColor("#8a949b"));
							((RadioButton) findViewById(R.id.rb_video_text_3))
									.setTextColor(Color.parseColor("#8a949b"));
						} else if (checkedId == R.id.rb_video_text_2) {
							videoMsgText = templateButton2.getText().toString();
							((RadioButton) findViewById(R.id.rb_video_text_1))
									.setTextColor(Color.parseColor("#8a949b"));
							((RadioButton) findViewById(R.id.rb_video_text_2))
									.setTextColor(Color.parseColor("#52555c"));
							((RadioButton) findViewById(R.id.rb_video_text_3))
									.setTextColor(Color.parseColor("#8a949b"));
						} else if (checkedId == R.id.rb_video_text_3) {
							videoMsgText = templateButton3.getText().toString();
							((RadioButton) findViewById(R.id.rb_video_text_1))
									.setTextColor(Color.parseColor("#8a949b"));
							((RadioButton) findViewById(R.id.rb_video_text_2))
									.setTextColor(Color.parseColor("#8a949b"));
							((RadioButton) findViewById(R.id.rb_video_text_3))
									.setTextColor(Color.parseColor("#52555c"));
						}
					}
				});
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agress_auth_video);
		changeTextView = (TextView) findViewById(R.id.tv_change);
		changeTextView.setOnClickListener(this);
		recordImageView = (ImageView) findViewById(R.id.img_record_video);
		recordImageView.setOnClickListener(this);
		// Recording is launched at once on entry.
		initData();
		recordVideo();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(uploadAuthAction);
		// The receiver is registered on the application context and removed only in onDestroy, so
		// it stays active while the recorder screen is on top and can catch the upload result.
		BroadCastManager.registerNotExported(UIUtils.getContext(), uploadReceiver, intentFilter);

	}
	public void initData() {
		// The argument "3" goes to the presenter as is. The phrases come back through
		// onGetMediaTipsSucc, which rewrites all three buttons.
		contentPresenter.getMediaTips("3");
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change:
			// The change link only requests a fresh set of phrases.
			initData();
			break;
		case R.id.btn_send:
			// Only videoUrl is checked here; firstFrameUrl is passed through as it stands. The
			// result extras use the keys firstFrameUrl, recodedVideoPath and videoMsgText.
			boolean isVideoExist = !TextUtils.isEmpty(videoUrl);
			if (isVideoExist) {
				Intent data = new Intent();
				data.putExtra("firstFrameUrl",
						firstFrameUrl);
				data.putExtra("recodedVideoPath", videoUrl);
				data.putExtra("videoMsgText", videoMsgText);
				setResult(RESULT_OK, data);
				finish();
			} else {
				ToolsUtil.showToast(this, "请先录制一段相关的视频");
			}
			break;
		case R.id.img_record_video:
			recordVideo();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 开始录制视频
	 */
	private void recordVideo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("videoMsgText", videoMsgText);
		// The consent checkbox travels as type: "1" when ticked and "2" otherwise. It goes with
		// the current phrase and the user id of the application's stored user.
		if (agreeCheckBox.isChecked()) {
			map.put("type", "1");
		} else {
			map.put("type", "2");
		}
		IntentUtils.commonRecordVideo(this, MyApplication.getInstance().getUser_2().getUserId(),
				"from_auth_uplaod", map);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, including the one after sending and the one from the receiver, uses this
		// exit animation.
		overridePendingTransition(0, R.anim.activity_close_top_out);
	}
	@Override
	public void onGetMediaTipsSucc(List<TemplateObjItem> templateObjItems) {
		// Expects at least three items; with fewer, get throws IndexOutOfBoundsException. Button 1
		// gets its new text before it is checked, so when the check fires the radio listener, the
		// listener copies the new phrase into videoMsgText.
		templateButton1.setText(templateObjItems.get(0).getContent());
		templateButton1.setChecked(true);
		templateButton2.setText(templateObjItems.get(1).getContent());
		templateButton3.setText(templateObjItems.get(2).getContent());
	}
	@Override
	public void onPutPhotoByAuthSucc() {
		
	}
	@Override
	public void onPutAudioByAuthSucc() {
		
	}
	
//	视频实时上传广播处理
	
	final String uploadAuthAction = "com.video.upload_auth_success";

	private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the upload-success action is handled; other intents are ignored.
			if (intent.getAction() != null
					&& intent.getAction().equals(uploadAuthAction)) {
				firstFrameUrl = intent.getStringExtra("firstFrameUrl");
				// The videoUrl stored here is the value the send button later tests.
				videoUrl = intent.getStringExtra("videoUrl");
				// Both URLs must be non-empty to show the preview. If either is missing, the
				// activity closes without calling setResult, so the caller sees a cancelled
				// result.
				if (!TextUtils.isEmpty(firstFrameUrl) && !TextUtils.isEmpty(videoUrl)) {
					hasVideo = true;
					ImageLoader.load(
							(ImageView) (findViewById(R.id.img_record_video_pre)),
							 firstFrameUrl,R.drawable.default_icon);
				} else {
					hasVideo = false;
					finish();
				}

			}

		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate on the same application context.
		UIUtils.getContext().unregisterReceiver(uploadReceiver);
	}
}
