/*
 * Renders a postcard message in the chat list and opens it in ReceivePostcardActivity when tapped.
 * refreshView takes the MessageBean from getData, parses its ext JSON and picks a layout from the
 * message type's view style: text only, image, voice or video. Each branch also copies the
 * matching URLs and a type code into the holder's GroupMessageBean, which the click listener hands
 * over as "letterResponse". That one bean is created in initView and reused on every refresh, so
 * fields a branch does not set keep their earlier values.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.config.ConfigMessageUtil;
import com.midenix.peanut.config.model.ConfigMessage_MessageType;
import com.midenix.peanut.model.bean.MessageBean;
import com.midenix.peanut.view.holder.ChatItemHolder;

/**
 * 明信片聊天项
 */
public class ChatPostcardHolder extends ChatItemHolder {


	private RelativeLayout typeLayout;
	private ImageView typeImage;
	private ImageView typeFlagImage;
	private TextView textView;
	private TextView onlyTextView;
	private RelativeLayout letterLayout;
	private MessageBean messageBean;
	/**
	 * Created once in initView and rewritten by each refreshView. The click listener reads it at
	 * click time, so it always sends the data of the row's latest bind.
	 */
	GroupMessageBean groupMessage;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.chat_letter_video);
		typeLayout = (RelativeLayout) view.findViewById(R.id.mail_lover_type_layout);
		letterLayout = (RelativeLayout) view.findViewById(R.id.chat_letter_layout);
		typeImage = (ImageView) view.findViewById(R.id.mail_lover_type);
		typeFlagImage = (ImageView) view.findViewById(R.id.mail_lover_type_flag);
		textView = (TextView) view.findViewById(R.id.mail_lover_text);
		onlyTextView = (TextView) view.findViewById(R.id.mail_lover_only_text);
		// Opens the postcard as a received one (is_reply false), passing the serialized
		// GroupMessageBean.
		letterLayout.setOnClickListener(v -> {
			Intent intent = new Intent(UIUtils.getContext(), ReceiverPostcardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("letterResponse", groupMessage);
			bundle.putBoolean("is_reply", false);
			intent.putExtras(bundle);
			UIUtils.startActivity(intent);
		});
		groupMessage = new GroupMessageBean();
		return view;
	}

	@Override
	public void refreshView() {
		messageBean = (MessageBean) getData();
		// Looks up the message type's config by typeId; its view style picks the branch below.
		ConfigMessage_MessageType messageType = ConfigMessageUtil.MessageType(messageBean.getTypeId());
		// ext holds the payload as JSON. Each branch reads the keys it needs: text, url and, for
		// video, thumbnail.
		JSONObject jsonObject = JSON.parseObject(messageBean.getExt());
		String desc = jsonObject.getString("text");
		groupMessage.setDescription(desc);
		groupMessage.setUserIcon(messageBean.getAvatar());
		groupMessage.setNickName(messageBean.getNickName());
		// An empty description clears the caption, so text left over from a recycled row does not
		// show.
		if (!StringUtils.isEmpty(desc)) {
			textView.setText(desc);
		} else {
			textView.setText("");
		}
		// With an empty typeId, or a style not listed below, the media views keep the visibility
		// and images of the previous bind.
		if (!StringUtils.isEmpty(messageType.getTypeId())) {
			switch (messageType.getViewStyle()) {
				// Text only: hides the media block and shows the description alone. Type 4 matches
				// GroupMessageBean's code for text.
				case "708":
					showTextContent(false);
					onlyTextView.setText(desc);
					groupMessage.setType(4);
					break;
				// Image: loads the picture from url and hides the overlay icon. Type 1 is image.
				case "707":
					showTextContent(true);
					String url = jsonObject.getString("url");
					ImageLoader.load(typeImage, url);
					groupMessage.setFilePath(url);
					typeFlagImage.setVisibility(View.GONE);
					groupMessage.setType(1);
					break;
				// Voice: clears the picture and shows the listen icon; the audio url only goes
				// into the bean. Type 2 is voice.
				case "706":
					showTextContent(true);
					groupMessage.setFilePath(jsonObject.getString("url"));
					typeImage.setImageDrawable(null);
					typeFlagImage.setVisibility(View.VISIBLE);
					typeFlagImage.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.lover_listen_3));
					groupMessage.setType(2);
					break;
				// Video: shows the thumbnail with a play icon and stores both the thumbnail and
				// video url. Type 3 is video.
				case "705":
					showTextContent(true);
					groupMessage.setFirstFramePath(jsonObject.getString("thumbnail"));
					groupMessage.setFilePath(jsonObject.getString("url"));
					ImageLoader.load(typeImage, jsonObject.getString("thumbnail"));
					typeFlagImage.setVisibility(View.VISIBLE);
					typeFlagImage.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.user_play_big));
					groupMessage.setType(3);
					break;

			}
		}
	}

	/**
	 * true shows the media block with its caption and hides the text-only view; false does the
	 * opposite.
	 */
	private void showTextContent(boolean showTypeLayout) {
		if (showTypeLayout) {
			typeLayout.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			onlyTextView.setVisibility(View.GONE);
		} else {
			typeLayout.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			onlyTextView.setVisibility(View.VISIBLE);
		}
	}

}
