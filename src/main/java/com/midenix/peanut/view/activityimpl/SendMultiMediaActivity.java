/*
 * Builds the publish screen for either a dynamic post or a topic post, from Intent extras: a
 * topic, a dynamic type string, audio path and time, a video draft or a list of local image files.
 * onCreate sets model.type (1 for a draft video, 2 for images) and shows the matching layout. When
 * dynamicType is set it also fetches topics into a single-select tag layout through loadTopicList.
 * The fields topic, topicId, topicName, emotions and draft are written by tag taps, the cancel
 * button and onActivityResult, and read when sending. Sending goes through sendDynamic or
 * putTopicContent; putDynamicSuccess posts SendMutiResourceEnd and closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.image.ImageLoader;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.PhotoRecycleViewApdapter;
import com.midenix.peanut.adapter.SendMultiMediaPhotoAdapter;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.databinding.ASendMultiMediaBinding;
import com.midenix.peanut.event.SendMutiResourceEnd;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.response.PublishDynamicResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.ISendMultiMediaView;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.tag.DynamicTagAdapter;
import com.midenix.peanut.view.widget.tag.FlowTagLayout;
import com.midenix.peanut.view.widget.tag.OnTagSelectListener;
import com.midenix.peanut.viewModel.SendMultiMediaModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendMultiMediaActivity extends BaseActivity implements OnClickListener, ISendMultiMediaView {

	/**
	 * Kept in the same order as the list handed to tagAdapter, so an index chosen in the tag
	 * layout can be used directly on this list.
	 */
	List<DynamicTopic> dynamicTopics = new ArrayList<DynamicTopic>();
	private NavigationBar navigationBar;
	ASendMultiMediaBinding binding;
	private SendMultiMediaModel model;
	private List<LocalFile> localFiles;
	private MediaPlayUtils mediaPlayUtils;
	private String source = "";
	private List<String> emotions;
	private boolean emotionsSelected = false;
	DynamicTagAdapter tagAdapter;
	Topic topic;
	Draft draft;
	private String topicName;
	private String dynamicId;
	private String topicId;
	private String topicDesc;
	/**
	 * Static, so all instances of this activity share it; each onCreate overwrites it with the
	 * current Intent's value, which may be null.
	 */
	private static String dynamicType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmsAgentManager.openReleaseActivity();
		mediaPlayUtils = new MediaPlayUtils();
		binding = (ASendMultiMediaBinding) bindView(R.layout.a_send_multi_media);
		navigationBar = (NavigationBar) this.findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		navigationBar.setmCenterTitle("");
		navigationBar.setmCenterTitle("发布");
		binding.sendNew.setOnClickListener(this);
		binding.cencleTopic.setOnClickListener(this);
		topicName = getIntent().getStringExtra("dynamic_topic_name");
		topicId = getIntent().getStringExtra("dynamic_topic_id");
		topicDesc = getIntent().getStringExtra("dynamic_topic_desc");
		// Wraps the name in '#' marks, so "abc" becomes "#abc#". With no name, topicId is reset to
		// "" so a later send passes an empty id rather than null.
		if (!TextUtils.isEmpty(topicName)) {
			topicName = "#" + topicName + "#";
			binding.tvDynamicTopicName.setVisibility(View.VISIBLE);
			binding.tvDynamicTopicName.setText(topicName);
			binding.cencleTopic.setVisibility(View.VISIBLE);
		} else {
			binding.tvDynamicTopicName.setVisibility(View.GONE);
			topicId="";
		}
		
		//动态文字
		dynamicType = getIntent().getStringExtra("dynamic_type");
		String mediaTime = getIntent().getStringExtra("dynamic_audio_time");
		String mediaPath = getIntent().getStringExtra("dynamic_audio_path"); 
		// A non-null dynamicType selects the dynamic flow, which swaps the topic row for a text
		// field. Type "3" is audio: the panel shows the duration with an "s" suffix, so "12"
		// becomes "12s".
		if (dynamicType != null) {
			binding.joinTopic.setVisibility(View.GONE);
			binding.dynamicText.setVisibility(View.VISIBLE);
			//音频
			if (dynamicType.equals("3")) {
				binding.audioPanel.setVisibility(View.VISIBLE);
				adjustPanelHeight();
				binding.audioTime.setText(mediaTime + "s");
				PlayViewHelper.setPlayView(binding.audioPanel, binding.audioPlay, mediaPath, R.drawable.icon_voice_d,
						R.drawable.icon_voice_d, mediaPlayUtils, null);
			}
		}
		// Used only by the audio case of sendDynamic, where it is sent as a one-element list.
		dynamicId = getIntent().getStringExtra("dynamic_id");
		
		//数据绑定
		model = new SendMultiMediaModel(this, dynamicType, this);

		source = getIntent().getStringExtra("from");
		// Coming from a topic page, the topic is fixed, and in the topic flow (no dynamicType) it
		// is chosen through join_topic, so tag selection is hidden and no topic list is fetched.
		// The other branch parses dynamicType, which holds a decimal number there.
		if(dynamicType == null || (!TextUtils.isEmpty(source) && source.equals("from_topic_page"))){
			binding.cencleTopic.setVisibility(View.GONE);
			binding.tagLayout.setVisibility(View.GONE);
		}else{
			// Topics for the numeric type come back through loadTopicList, which fills tagAdapter.
			DialogUtils.showProgressFragment("", getSupportFragmentManager());
			model.getTopicsByType(Integer.parseInt(dynamicType));
			tagAdapter = new DynamicTagAdapter(this);
			binding.tagView.setTagCheckedMode(FlowTagLayout.TAG_CHECKED_SINGLE);
			binding.tagView.setAdapter(tagAdapter);
			binding.tagView.setOnTagSelectListener(new OnTagSelectListener() {
				
				@Override
				public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
					// The layout is in single-checked mode, so only the first selected index
					// matters. It builds topic from the matching DynamicTopic and shows its name
					// as "#name#".
					if (selectedList != null && selectedList.size() > 0) {
						topic = new Topic();
						DynamicTopic tmpObj = dynamicTopics.get(selectedList.get(0));
						topic.setGuid(tmpObj.getTopicId());
						topic.setName(tmpObj.getTopicName());
						topic.setDesc(tmpObj.getTopicDesc());
						topicId = String.valueOf(tmpObj.getTopicId());
						if (binding.tvDynamicTopicName.getVisibility() == View.GONE) {
							binding.tvDynamicTopicName.setVisibility(View.VISIBLE);
							binding.tvDynamicTopicName.setText("#"+topic.getName()+"#");
							binding.cencleTopic.setVisibility(View.VISIBLE);
						} else {
							binding.tvDynamicTopicName.setText("#"+topic.getName()+"#");
						}
					}
					
				}
			});
		}

		// Nothing to publish and no dynamicType closes the screen. Images are checked before a
		// draft, so a list wins over a draft. With a dynamicType but no images or draft, as for
		// audio, model.type keeps its initial value.
		draft = getIntent().getParcelableExtra("draft");
		localFiles = (List<LocalFile>) getIntent().getSerializableExtra("list");
		if (draft == null && CollectionUtils.isEmpty(localFiles) && dynamicType == null) {
			UIUtils.showToast("未找到发布内容");
			finish();
		} else if (CollectionUtils.hasData(localFiles)) {
			setupPhotoList();
			// Type 2 means images. In the topic flow the upload starts at once; in the dynamic
			// flow it waits for sendDynamic.
			model.type = 2;
			if (dynamicType == null) {
				model.uploadImage(localFiles);
			}
		} else if (draft != null) {
			model.type = 1;
			LogUtil.i(TAG, "draft :: " + draft);
			if (!StringUtils.isEmpty(draft.getTopicName())) {
				try {
					Topic topic = new Topic();
					// A non-numeric draft topic id throws NumberFormatException, which is caught,
					// leaving topic unset.
					topic.setGuid(Integer.valueOf(draft.getTopicId()));
					topic.setName(draft.getTopicName());
					setTopic(topic);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			ImageLoader.load(binding.videoView, draft.getThumbnail());
			if (draft.getHeight() != 0) {
				// Integer cross-multiplication tests whether width:height is exactly 3:4. If so,
				// the frame width becomes three quarters of 140dp: with 140dp at 420px the width
				// is 315px.
				if ((draft.getHeight() * 3) == draft.getWidth() * 4) {
					float width = 3.0f * UIUtils.dip2px(140) / 4.0f;
					ViewGroup.LayoutParams layoutParams = binding.frameVideo
							.getLayoutParams();
					layoutParams.width = (int) width;
					binding.frameVideo.setLayoutParams(layoutParams);
				}
			}
			binding.frameSet.setOnClickListener(this);
			binding.videoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentUtils.playVideoFullScreen(
							SendMultiMediaActivity.this,
							draft.getThumbnail(), draft.getPath());
				}
			});
			if (!StringUtils.isEmpty(draft.getContentDesc())) {
				binding.videoDes.setText(draft.getContentDesc());
			}
		}
		// When the preference flag is set and a topic is already known, the join-topic row gets no
		// click listener, so the topic cannot be changed here.
		if (SharePreferenceUtil.getBoolean("KEY_CHOOSEED_TOPIC", false)
				&& topic != null) {
			binding.joinTopicArrow.setVisibility(View.INVISIBLE);
		} else {
			binding.joinTopic.setOnClickListener(this);
		}
		binding.joinTalk.setOnClickListener(this);
		binding.actionSend.setOnClickListener(this);
		binding.videoDes.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Input is capped at 32 characters. Longer text is cut to its first 32 and the
				// cursor moved to the end; that setText runs this method again, and the counter
				// then reads "32/32". For a draft, each change is saved into the draft and through
				// DraftContacts.
				if (s.length() <= 32) {
					binding.videoDesProm.setText(s.length() + "/32");
				} else {
					binding.videoDes.setText(s.subSequence(0, 32));
					binding.videoDes.setSelection(32);
					UIUtils.showToast("别说了,够了 ~");
				}
				if (draft != null) {
					draft.setContentDesc(binding.videoDes.getText().toString()
							.trim());
					DraftContacts.updateContentdes(UIUtils.getContext(),
							draft.getContentDesc());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Type 1 shows the video layout. In the dynamic flow the description is hidden, and for
		// audio (type "3") the whole video frame is hidden. Type 2 shows the photo list.
		switch (model.type) {
		case 1:
			binding.photoRecycleview.setVisibility(View.GONE);
			binding.videoLayout.setVisibility(View.VISIBLE);
			if (dynamicType != null) {
				binding.videoDes.setVisibility(View.GONE);
				binding.videoDesProm.setVisibility(View.GONE);
				if (dynamicType.equals("3")) {
					binding.frameVideo.setVisibility(View.GONE);
				}
			}
			break;
		case 2:
			binding.photoRecycleview.setVisibility(View.VISIBLE);
			binding.videoLayout.setVisibility(View.GONE);
			setupPhotoList();
			break;
		default:
			break;
		}
	}

	private void adjustPanelHeight() {
		ViewGroup.LayoutParams layoutParams = binding.panel.getLayoutParams();
		// WRAP_CONTENT lets the panel size itself to the audio or photo content instead of a fixed
		// height.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		binding.panel.setLayoutParams(layoutParams);
	}

	/**
	 * The plain and the gift photo types use a grid; others use a horizontal row. A null
	 * dynamicType also uses the horizontal row.
	 */
	private void setupPhotoList() {
		if (localFiles != null) {
			if ((Constants.TYPE_PUBLISH_PHOTO_NORMAL + "").equals(dynamicType) || (Constants.TYPE_PUBLISH_PHOTO_GIFT + "").equals(dynamicType)) {
				adjustPanelHeight();
				binding.photoGridview.setAdapter(new SendMultiMediaPhotoAdapter(localFiles));
				binding.photoRecycleview.setVisibility(View.GONE);
				binding.photoGridview.setVisibility(View.VISIBLE);
				binding.photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// With fewer than 9 files, a tap at or past the end of localFiles finishes
						// the activity, and taps on existing files do nothing. At 9 or more, taps
						// do nothing.
						if (localFiles != null && localFiles.size() < 9) {
							if (localFiles.size() > position) {

							} else {
								finish();// 选择图片
							}
						}
					}
				});
			} else {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				binding.photoRecycleview.setLayoutManager(linearLayoutManager);
				// Width is the smaller of 138dp per file and the screen width, so the row grows
				// until it fills the screen. At 3px per dp with a 1080px screen, 2 files give
				// 828px and 3 give 1080px. Height is fixed at 130dp.
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(Math.min(localFiles.size()
						* UIUtils.dip2px(138), UIUtils.getScreenWidth()), UIUtils.dip2px(130));
				layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				binding.photoRecycleview.setLayoutParams(layout);
				binding.photoRecycleview.setAdapter(new PhotoRecycleViewApdapter(localFiles));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.send_new:
			// Only the topic flow needs a chosen topic; the dynamic flow may send without one.
			if (topic == null && dynamicType == null) {
				UmsAgentManager.toastChoseTopic();
				UIUtils.showToast("请选择话题");
				return;
			}
			if (dynamicType != null) {
				sendDynamic();
			} else {
				// The guid is turned into a string by appending it to "". The end event is posted
				// and the screen finished without waiting for any result.
				model.putTopicContent(draft, getContentDesc(), topic.getGuid()
						+ "", "", model.type);
				EventBus.getDefault().post(new SendMutiResourceEnd());
				finish();
			}
			break;
		case R.id.cencle_topic:
			// Clears only the label, topicName and topicId. These two strings are what sendDynamic
			// sends.
			binding.tvDynamicTopicName.setVisibility(View.GONE);
			binding.cencleTopic.setVisibility(View.GONE);
			topicName = "";
			topicId = "";
			break;
		case R.id.frame_set:
			Intent intentCover = new Intent(getApplicationContext(),
					SetCoverActivity.class);
			intentCover.putExtra("KEY_DRAFT", draft);
			// 4208 and 4209 are matched in onActivityResult to tell the cover result from the
			// topic result.
			startActivityForResult(intentCover, 4208);
			break;
		case R.id.join_topic:
			Intent intent2topic = new Intent(getApplicationContext(),
					TopicChooseActivity.class);
			startActivityForResult(intent2topic, 4209);
			break;
		default:
			break;
		}
	}

	// 发布动态
	private void sendDynamic() {
		// Needs a numeric dynamicType, since parseInt throws on null or non-digits. Cases 2 and 12
		// upload images, 3 sends the recorded audio id and 1 uploads the draft video. Any other
		// value only shows the progress dialog.
		DialogUtils.showProgressFragment(null, getSupportFragmentManager());
		switch (Integer.parseInt(dynamicType)) {
		case 2:// 动态图片
			model.uploadImage(localFiles, 1, topicId, binding.dynamicText.getText().toString(),
					topicName, emotions, topicDesc);
			break;
		case 3:// 动态音频
			List<String> dynamicIds = new ArrayList<String>();
			dynamicIds.add(dynamicId);
			model.putDynamic(dynamicIds, topicId, binding.dynamicText.getText().toString(), dynamicType, topicName,
					emotions, topicDesc);
			break;
		case 12:// 礼物图片发布
			model.uploadGiftImage(localFiles, 1, topicId, binding.dynamicText.getText().toString(),
					topicName, emotions, topicDesc);
			break;
		case 1:// 动态视频
			model.uploadVideo(draft, 1, binding.dynamicText.getText().toString(), topicName,
					emotions, topicId, topicDesc);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored throughout. In the topic case a null data throws, and the broad
		// catch absorbs it. The cover case writes into draft, so it relies on a draft being
		// present.
		switch (requestCode) {
		case 4208:
			if (data != null) {
				try {
					String thumbnail = data
							.getStringExtra("KEY_PATH");
					LogUtil.i(TAG, "onThumbleSelected: " + thumbnail);
					if (thumbnail != null) {
						// The new cover path goes into the draft, is saved through DraftContacts
						// and reloaded into the preview.
						draft.setThumbnail(thumbnail);
						DraftContacts.update(getApplicationContext(), draft);
						ImageLoader.load(binding.videoView, draft.getThumbnail());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 4209:
			try {
				Topic topic = (Topic) data
						.getParcelableExtra("PARCEABLE_TOPIC_CHOOSE");
				if (topic != null) {
					setTopic(topic);
					if (draft != null) {
						// The chosen topic is also written into the draft, so it is kept with the
						// saved draft.
						draft.setTopicId(topic.getGuid() + "");
						draft.setTopicName(topic.getName());
						DraftContacts
								.update(getApplicationContext(), draft);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4436:
			if (data != null) {
				// Without data, emotions keeps whatever it held before. The publish then starts at
				// once.
				emotions = data.getStringArrayListExtra("Selected_emotions");
			}
			emotionsSelected = true;
			sendDynamic();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the name on a filled background with 5dp corners. The drawable is built inside a
	 * catch, so a failure leaves the text without styling.
	 */
	private void setTopic(Topic topic) {
		this.topic = topic;
		binding.topicContent.setText(this.topic.getName());
		try {
			binding.topicContent.setBackgroundDrawable(DrawableUtils.createDrawable(
					UIUtils.getColor(R.color.color_f7b95d),
					UIUtils.getColor(R.color.color_f7b95d),
					UIUtils.dip2px(5)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Swallows the back key, so this screen closes only through its buttons or a finished
			// send.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard that was opened for the description field.
		InputMethodUtil.hide(UIUtils.getContext(), binding.videoDes);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onUploadImageResponse(List<String> urls) {
		// Only a null result is acted on, with a failure toast; a non-null list is ignored here.
		if (urls == null) {
			UIUtils.showToast("发布话题失败");
		}
	}

	public String getContentDesc() {
		// Returns the trimmed description with emoji removed by StringUtils.emojiFilte.
		return StringUtils.emojiFilte(binding.videoDes.getText().toString()
				.trim());
	}

	public void putDynamicSuccess(BaseResponse data) {
		UIUtils.showToast("动态发布成功，到我的动态查看");
		if (data instanceof PublishDynamicResponse) {
			PublishDynamicResponse  publishDynamicResponse = (PublishDynamicResponse) data;
			// A gift-photo post stores the current time in milliseconds as a string, under the
			// user id followed by "PUBLIC_GIFT_PHOTO_TIME".
			if (publishDynamicResponse.getContent().getType()==Constants.TYPE_DYNAMIC_GIFT_PHOTO) {
				SharePreferenceUtil.saveString(UserPreference.getUserId()+"PUBLIC_GIFT_PHOTO_TIME", System.currentTimeMillis()+"");
			}
		}
		EventBus.getDefault().post(new SendMutiResourceEnd());
		finish();
		DialogUtils.closeProgressFragment();
	}

	@Override
	public void loadTopicList(List<DynamicTopic> list) {
		// A null list is ignored. Otherwise dynamicTopics is replaced and the same list goes to
		// the adapter, so a tapped index lines up in both.
		if (list != null) {
			dynamicTopics.clear();
			dynamicTopics.addAll(list);
			tagAdapter.onlyAddAll(list);
			tagAdapter.notifyDataSetChanged();
		}
	}

}
