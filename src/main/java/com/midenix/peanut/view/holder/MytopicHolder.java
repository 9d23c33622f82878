/*
 * Shows one forum topic in the user's own topic list. initView inflates the row and gives the
 * theme label a random background. refreshView fills the avatar, up to three thumbnails, the
 * title, comment count, relative time and theme name from the bound BbsTopicView. Only the theme
 * label is registered for clicks, and a tap passes the bound topic to the IMyTopicView given to
 * the constructor.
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
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.IMyTopicView;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;
import java.util.Random;

public class MytopicHolder extends BaseHolder<BbsTopicView> implements View.OnClickListener{

	private ImageView topicPic;
	private TextView timeText;
	private TextView themeText;
	private TextView praiseNum;
	private TextView commentNum;
	private View picLayout;
	private ImageView contentIcon1;
	private ImageView contentIcon2;
	private ImageView contentIcon3;
	private IconTextView titleText;
	
	IMyTopicView topicView;
	
	public MytopicHolder(IMyTopicView topicView){
		this.topicView = topicView;
	}
	
	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_topic_my);
		topicPic = (ImageView) view.findViewById(R.id.item_topic_pic);
		timeText = (TextView) view.findViewById(R.id.type_item_common_head_time);
		titleText = (IconTextView) view.findViewById(R.id.item_topiclist_title);
		themeText = (TextView) view.findViewById(R.id.item_topic_my_theme);
		themeText.setOnClickListener(this);
		praiseNum = (TextView) view.findViewById(R.id.item_topic_themedetail_praise_num);
		commentNum = (TextView) view.findViewById(R.id.item_topic_themedetail_comment_num);
		
		picLayout = view.findViewById(R.id.item_topiclist_pic);
		contentIcon1 = (ImageView) view.findViewById(R.id.item_topic_content_icon1);
		contentIcon2 = (ImageView) view.findViewById(R.id.item_topic_content_icon2);
		contentIcon3 = (ImageView) view.findViewById(R.id.item_topic_content_icon3);
		
		
		// nextInt(4) yields 0–3, so mThemeRes needs at least four entries. The colour is chosen
		// once per holder, so a reused row keeps it across binds.
		themeText.setBackgroundResource(Constants.mThemeRes[new Random().nextInt(4)]);
		return view;
	}

	@Override
	public void refreshView() {
		BbsTopicView data = getData();
		
		// An empty icon skips loading, so a reused row keeps its previous avatar.
		if(!StringUtil.isEmpty(data.getUserIcon())){
			PicassoUtil.loadRoundImg(data.getUserIcon(), topicPic);
		}
		
		List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
		if(photoList != null && photoList.size() > 0){
			// For example, 2 photos load icons 1 and 2 and hide icon 3, while 5 photos show only
			// the first three. INVISIBLE keeps the slot's space so the thumbnails stay aligned.
			switch (photoList.size()) {
			case 1:
				PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), contentIcon1);
				contentIcon2.setVisibility(View.INVISIBLE);
				contentIcon3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), contentIcon1);
				PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), contentIcon2);
				contentIcon2.setVisibility(View.VISIBLE);
				contentIcon3.setVisibility(View.INVISIBLE);
				break;
			default:
				PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), contentIcon1);
				PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), contentIcon2);
				PicassoUtil.loadRoundImg(photoList.get(2).getSmallPhotoUrl(), contentIcon3);
				contentIcon2.setVisibility(View.VISIBLE);
				contentIcon3.setVisibility(View.VISIBLE);
				break;
			}
			picLayout.setVisibility(View.VISIBLE);
		}else{
			// With no photos, the whole thumbnail strip is removed from the layout.
			picLayout.setVisibility(View.GONE);
		}
		
		// A show type of 1 renders the content through setTextWithIcon; any other type uses plain
		// text.
		if(data.getShowType() == 1){
			titleText.setTextWithIcon(data.getContent());
		}else {
			titleText.setText(data.getContent());
		}
		commentNum.setText(data.getCommentTotal()+"");
		// The relative time from TimeUtil is followed by a fixed suffix.
		timeText.setText(TimeUtil.whatTime(data.getCrateTime())+" 发布的话题");
		themeText.setText(data.getThemeName());
	}

	@Override
	public void onClick(View v) {
		// Only themeText uses this listener, so every call here is a theme tap.
		topicView.onClickTheme(getData());
	}

}
