/*
 * Binds one TopicContentFeed into a list row that shows either a promotional image or a user's
 * video post. bindData2View chooses the mode. The advert branch hides the user and video areas and
 * picks one of two drawables from the current user's id parity and sex. The post branch loads the
 * avatar and first frame, wires avatar, frame and topic taps, and builds a clickable "#topic#"
 * span followed by the description. Each branch sets visibility and background itself, so a reused
 * row never keeps the other mode's look.
 */
package com.midenix.peanut.view.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.LoverLetterActivity;
import com.midenix.peanut.view.widget.FindFragmentLasqView;

public class FindLasqHodler extends BaseViewHolder<TopicContentFeed> {

	private final ImageView userImage;
	private final TextView userName;
	private final ImageView videoFirstFrame;
	private final TextView videoTopic;
	private final RelativeLayout userData;
	private final LinearLayout root;
	private final RelativeLayout frameLayout;
	private final ImageView advertImage;
	/**
	 * Supplies the Context for starting activities and the launcher for the topic screen.
	 */
	private FindFragmentLasqView lasqView;

	/**
	 * Views are looked up once here so that each bind only assigns content.
	 */
	public FindLasqHodler(View itemView, FindFragmentLasqView lasqView) {
		super(itemView);
		this.lasqView = lasqView;
		userImage = (ImageView) itemView.findViewById(R.id.user_img);
		advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
		videoFirstFrame = (ImageView) itemView.findViewById(R.id.video_fisrtFrame);
		userName = (TextView) itemView.findViewById(R.id.user_name);
		videoTopic = (TextView) itemView.findViewById(R.id.video_topic);
		userData = (RelativeLayout) itemView.findViewById(R.id.user_data);
		frameLayout = (RelativeLayout) itemView.findViewById(R.id.frame_layout);
		root = (LinearLayout) itemView.findViewById(R.id.root);
	}

	@Override
	public void bindData2View(final TopicContentFeed feed, int position) {
		// Advert mode needs both the marker description and position 2. An advert-marked feed at
		// any other position falls through to the post branch, which appends that description
		// text.
		if ("KEY_TOPIC_ADVERT".equals(feed.getContentDesc()) && position ==2) {
			userData.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
			advertImage.setVisibility(View.VISIBLE);
			root.setBackgroundColor(UIUtils.getColor(R.color.color_f5f5f5));
			// Reads the signed-in user from the application singleton, not from the feed.
			final String userId = MyApplication.getInstance().getUserView().getUserId();
			final int sex = MyApplication.getInstance().getUserView().getSex();
			// With an empty id nothing is set, so the image and listener stay as an earlier bind
			// or the layout left them.
			if (!StringUtil.isEmpty(userId)) {
				// For example, id "42" with sex 0 gets the date image, while id "43", or any id
				// with a sex other than 0, gets the letter image.
				if (Integer.parseInt(userId) % 2 == 0 && sex == 0) { //广告
					advertImage.setImageResource(R.drawable.adert_lover_date);
				}else {
					advertImage.setImageResource(R.drawable.adert_lover_letter);
				}
				advertImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same test is repeated here, so only the letter image opens
						// LoverLetterActivity and taps on the date image are ignored.
						if (Integer.parseInt(userId) % 2 == 0 && sex == 0) {
							return;
						}
						// The analytics event is recorded before the screen is launched.
						UmsAgentManager.findLasqToLoverLetter();
						lasqView.getMyContext().startActivity(new Intent(lasqView.getMyContext(), LoverLetterActivity.class));
					}
				});
			}
		}else {
			userData.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			advertImage.setVisibility(View.GONE);
			root.setBackgroundColor(UIUtils.getColor(R.color.white));
			// The avatar is loaded as a round crop and the first frame is loaded plainly.
			ImageLoader.loadRoundCircle(userImage, feed.getIcon());
			ImageLoader.load(videoFirstFrame, feed.getFirstFramePath());
			userName.setText(feed.getUserName());
			userImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// isYuanquan chooses which space-screen launcher opens the poster's profile.
					if(ToolsUtil.isYuanquan()){
						ToolsUtil.startSpaceActivityNew(feed.getUid(), null);
					}
					else{
						ToolsUtil.startSpaceActivity(feed.getUid());
					}
				}
			});
			String topic = feed.getTopicName();
			// The topic name and id are read from the captured feed when the tap happens, and the
			// id is narrowed to int.
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					lasqView.startFindLasqActivity(feed.getTopicName(), (int)feed.getTopicId());
				}
			};
			// For example, topic "run" gives "#run#", and both spans cover all five characters. A
			// null topic concatenates as "#null#".
			String str = "#" + topic + "#";
			SpannableString spanStr = new SpannableString(str);
			ClickListenerSpan clickListenerSpan = new ClickListenerSpan(onClickListener);
			spanStr.setSpan(clickListenerSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The true flag makes 14 a dip size, not pixels.
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14,true);
			spanStr.setSpan(sizeSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// setText replaces the previous bind's text. The description is appended after the
			// span further down, so that append must come after this call.
			videoTopic.setText(spanStr);

			videoFirstFrame.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The uid is turned into a String by concatenation, and the trailing 1 is
					// passed through to the launcher.
					ToolsUtil.startVideoDetailsActivity(feed.getCid(), feed.getWidth(), feed.getHeight(), feed.getUid() + "", lasqView.getMyContext(), 1);
				}
			});

			videoTopic.append(feed.getContentDesc());
			// Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan, and
			// the topic would not respond.
			videoTopic.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Adapts a View.OnClickListener to a ClickableSpan and draws the span in a fixed colour
	 * without the default underline.
	 */
	final class ClickListenerSpan extends ClickableSpan {

		private View.OnClickListener listener;

		public ClickListenerSpan(View.OnClickListener listener) {
			super();
			this.listener = listener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super is not called, so this colour and the absent underline replace the default
			// link styling.
			ds.setColor(Color.parseColor("#44afe0"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(widget);
		}

	}

}
