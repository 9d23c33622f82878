/*
 * Renders one medal task row and routes its action button. refreshView picks the task text from
 * the medal position (0 to 8), compares the matching counter in the progress response with that
 * task's goal, and writes state 0 (not done) or 2 (done) back onto the MedalView. It then styles
 * the button from that state. onClick uses the same position to pick one ISpaceMedalView callback,
 * so the numbering in both switches must stay aligned.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.view.ISpaceMedalView;

public class SpaceMedalHolder2 extends BaseHolder<MedalView> implements
		View.OnClickListener {

	private ImageView iconView;
	private TextView textView;
	private TextView titleView;
	private TextView hintView;
	private TextView actionButton;
	/**
	 * Receives the action-button callbacks; used only in onClick.
	 */
	ISpaceMedalView listener;
	public SpaceMedalHolder2(ISpaceMedalView listener) {
		this.listener = listener;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_praise);
		iconView = (ImageView) view.findViewById(R.id.item_praise_icon);
		textView = (TextView) view.findViewById(R.id.item_praise_text);
		titleView = (TextView) view.findViewById(R.id.item_praise_title);
		hintView = (TextView) view.findViewById(R.id.item_praise_text_hint);
		actionButton =  (TextView) view.findViewById(R.id.item_praise_action);
        actionButton.setOnClickListener(this);
		return view;
	}

	// 前缀正常显示，后缀以高亮色显示
	private static CharSequence buildHintText(String prefix, String suffix) {
		// The span starts at prefix.length(), so the joining space is coloured too. A 9-char
		// prefix and 4-char suffix give length 14 and a span over 9..14.
		CharSequence text = prefix + " " + suffix;
		SpannableStringBuilder spbuilder = new SpannableStringBuilder(text);
		spbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")),
				prefix.length(), text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spbuilder;
	}

	@Override
	public void refreshView() {
		MedalView medalView = getData();
		PicassoUtil.loadResource(medalView.getIconResId(), iconView);
		titleView.setText(medalView.getName());
		// Made visible on every bind because cases 0 and 1 hide it; without this, a hide from an
		// earlier bind would persist.
		hintView.setVisibility(View.VISIBLE);
        // Supplies every counter compared below and is read without a null check, so each
        // MedalView must carry one.
        GetMedalListResponse userProgressResponse= getData().getResponse();
		// Each case sets the task text and state; positions outside 0..8 leave the text and the
		// existing state unchanged.
		switch (medalView.getPosition()) {
            case 0:
                hintView.setVisibility(View.INVISIBLE);
                textView.setText("将资料完善至100%");
                // Below 100 counts as unfinished; 100 or more counts as done.
                if (userProgressResponse.getUserLevel() < 100){
                    medalView.setState(0);
                }else{
                    medalView.setState(2);
                }
                break;
            case 1:
                textView.setText("完成60道QA问答");
                if (userProgressResponse.getQaCount() >= 60){
                    medalView.setState(2);
                }else
                    medalView.setState(0);
                hintView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // Example: lookUserCount 32 adds a highlighted suffix for the 18 still needed and
                // sets state 0. At 50 or more the plain text is shown and the state is 2.
                if (userProgressResponse.getLookUserCount() < 50) {
                    textView.setText(buildHintText("浏览50个人的空间", "还需" +(50-userProgressResponse.getLookUserCount())+"人"));
                    medalView.setState(0);
                } else {
                    textView.setText("浏览50个人的空间");
                    medalView.setState(2);
                }
                break;
            case 3:
                if (userProgressResponse.getMsgToNum() < 10) {
                    textView.setText(buildHintText("与10个人有纸条来往", "还需" + (10-userProgressResponse.getMsgToNum())+"人"));
                    medalView.setState(0);
                } else {
                    textView.setText("与10个人有纸条来往");
                    medalView.setState(2);
                }
                break;
            case 4:
                if (userProgressResponse.getLikeUserCount() < 20) {
                    textView.setText(buildHintText("发出20次喜欢", "还需" + (20-userProgressResponse.getLikeUserCount())+"次"));
                    medalView.setState(0);
                } else {
                    textView.setText("发出20次喜欢");
                    medalView.setState(2);
                }
                break;
            case 5:
                if (userProgressResponse.getSendTopicCount() < 3) {
                    textView.setText(buildHintText("发布3条话题", "还需" + (3-userProgressResponse.getSendTopicCount())+"条"));
                    medalView.setState(0);
                } else {
                    textView.setText("发布3条话题");
                    medalView.setState(2);
                }
                break;
            case 6:
                if (userProgressResponse.getSendCommentCount() < 10) {
                    textView.setText(buildHintText("评论/回复10条话题", "还需" +(10- userProgressResponse.getSendCommentCount())+"条"));
                    medalView.setState(0);
                } else {
                    textView.setText("评论/回复10条话题");
                    medalView.setState(2);
                }
                break;
            case 7:
                if (userProgressResponse.getSendNotesCount() < 10) {
                    textView.setText(buildHintText("发布10条动态", "还需" + (10-userProgressResponse.getSendNotesCount())+"条"));
                    medalView.setState(0);
                } else {
                    textView.setText("发布10条动态");
                    medalView.setState(2);
                }
                break;
            case 8:
                if (userProgressResponse.getScoreUserCount() < 100) {
                    textView.setText(buildHintText("为100人打分", "还需" + (100-userProgressResponse.getScoreUserCount())+"人"));
                    medalView.setState(0);
                } else {
                    textView.setText("为100人打分");
                    medalView.setState(2);
                }
                break;
        }
        // The blue background is restored before the state switch because only state 2 swaps in
        // the grey one; otherwise a grey button from an earlier bind would stay grey.
        actionButton.setBackgroundResource(R.drawable.selector_blue_btn2);
        // For positions 0..8 refreshView writes only 0 or 2, so case 1 is reached only when a
        // MedalView at another position already holds state 1.
        switch (medalView.getState()) {
            case 0:
                actionButton.setText(medalView.getUnfinishDes());
                actionButton.setFocusable(true);
                actionButton.setClickable(true);
                break;
            case 1:
                actionButton.setText("可领取");
                actionButton.setFocusable(true);
                actionButton.setClickable(true);
                break;

            // A done task turns off clicks on the button, so onClick is not reached for it.
            case 2:
                actionButton.setText("已领取");
                actionButton.setFocusable(false);
                actionButton.setClickable(false);
                actionButton.setBackgroundResource(R.drawable.retange_grey);
                break;
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.item_praise_action:
                MedalView bean = getData();
                // Positions 2, 3 and 4 share onClickFind; positions without a case do nothing.
                switch (bean.getPosition()) {
                    case 0://编辑资料
                        listener.onClickToEditUserInfo();
                        break;
                    case 1://怎么回答qa
                        listener.onClickToQA();
                        break;
                    case 2://寻找一枚

                        listener.onClickFind();

                        break;
                    case 3://寻找一枚
                        listener.onClickFind();
                        break;
                    case 4://寻找一枚
                        listener.onClickFind();
                        break;
                    case 5://发布话题
                        listener.onClickSendTopic();
                        break;
                    case 6://查看话题
                        listener.onClickLookTopic();
                        break;
                    case 7:
                        listener.onClickSendNotes();
                        break;
                    case 8:
                        listener.onClickToScore();
                        break;
                }
                break;
		}
	}
}
