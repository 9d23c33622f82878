/*
 * Binds a BbsTopicView into a theme-detail row: a thumbnail or text preview, then city, nickname,
 * relative time and a capped comment count. All binding in refreshView runs inside one try block
 * that logs any exception.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.List;

public class CopyOfTopicThemeDetailHolder extends BaseHolder<BbsTopicView> {

	private ImageView iconView;
	private TextView leftTextView;
	private TextView contentTextView;
	private TextView locationView;
	private TextView nicknameView;
	private TextView timeView;
	private TextView commentsView;

	@Override
	protected View initView() {
		View rootView = UIUtils.inflate(R.layout.item_topic_tagdetail);
		iconView = (ImageView) rootView.findViewById(R.id.item_topic_tagdetail_content_icon);
		leftTextView = (TextView) rootView.findViewById(R.id.item_topic_tagdetail_content_left);
		contentTextView = (TextView) rootView.findViewById(R.id.item_topic_tagdetail_content_text);
		locationView = (TextView) rootView.findViewById(R.id.item_topic_tagdetail_location);
		nicknameView = (TextView) rootView.findViewById(R.id.item_topic_tagdetail_nickname);
		timeView = (TextView) rootView.findViewById(R.id.item_topic_tagdetail_time);
		commentsView = (TextView) rootView.findViewById(R.id.item_mytopic_comments);
		return rootView;
	}

	@Override
	public void refreshView() {
		try {
			BbsTopicView data = getData();
			List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
			// With a photo, the first photo's small image takes the left slot and the text preview
			// is hidden. Without one, the content text fills the left slot instead, so exactly one
			// of the two is visible.
			if(photoList != null && photoList.size() > 0) {
				com.midenix.peanut.model.bean.ImageView topicPhoneDTO = photoList.get(0);
				iconView.setVisibility(View.VISIBLE);
				PicassoUtil.loadRoundImg(topicPhoneDTO.getSmallPhotoUrl(),iconView);
				leftTextView.setVisibility(View.GONE);
			}else {
				leftTextView.setText(data.getContent());
				leftTextView.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
			}
			locationView.setText(data.getCityName());
			nicknameView.setText(data.getNickName());
			contentTextView.setText(data.getContent());
			timeView.setText(TimeUtil.whatTime(data.getCrateTime()));
			int commentTotal = data.getCommentTotal();
			// For example, 100 comments shows "99+" and 42 shows "42".
			if(commentTotal > 99) {
				commentsView.setText("99+");
			}else {
				commentsView.setText(String.valueOf(commentTotal));
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
