/*
 * Binds one BbsCommentView reply under a topic into a row inflated from item_topic_reply,
 * following the BaseHolder order of initView once and refreshView per item. refreshView shows the
 * nickname, time and avatar, offers delete only on the signed-in user's own comments, and renders
 * the content through SmileyParser so emoticons become image spans. The reply, delete and avatar
 * buttons forward the bound comment or a space intent to the ITopicDetailView given to the
 * constructor, which performs the actual work.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ITopicDetailView;

public class TopicDetailHolder extends BaseHolder<BbsCommentView> implements View.OnClickListener {
    private ImageView iconView;
    private TextView nickView;
    private TextView timeView;
    private TextView contentView;
    private View deleteView;
    /**
     * Callback target for every click on this row; the holder itself never changes the comment
     * data.
     */
    private ITopicDetailView detailView;

    public TopicDetailHolder(ITopicDetailView iTopicDetailView) {
        detailView = iTopicDetailView;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_reply);
        deleteView = view.findViewById(R.id.item_topic_reply_delete);
        iconView = (ImageView) view.findViewById(R.id.item_topic_reply_icon);
        nickView = (TextView) view.findViewById(R.id.item_topic_reply_nickname);
        timeView = (TextView) view.findViewById(R.id.item_topic_reply_time);
        contentView = (TextView) view.findViewById(R.id.item_topic_reply_content);
        // The reply button is not kept as a field, because onClick needs only its view id to route
        // it.
        view.findViewById(R.id.item_topic_reply_reply).setOnClickListener(this);
        deleteView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        BbsCommentView data = getData();
        nickView.setText(data.getSendNickName());
        timeView.setText(TimeUtil.whatTime(data.getCreateTime()));
        // Delete is shown only when the signed-in user id is non-empty and equals the comment's
        // sender id; in every other case it is hidden.
        String userId = MyApplication.getInstance().getUser_2().getUserId();
        if (!StringUtil.isEmpty(userId) && userId.equals(data.getSendUserId())) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(data.getSendUserIcon())) {
            PicassoUtil.loadAvatarImg(data.getSendUserIcon(), iconView
                    , UIUtils.dip2px(32), UIUtils.dip2px(32), R.drawable.default_usericon,
                    R.drawable.default_usericon);
        }
        String content = data.getContent();
        CharSequence span;
        // When getIsReplay() is 0, the comment is shown as a reply to another user. The text is
        // built as the reply label, a space, the target nickname, a colon and the content. A
        // coloured span then covers toNickName.length() characters starting at index 3, so a
        // five-character nickname colours indices 3 to 7.
        if (data.getIsReplay() == 0) {
            CharSequence toNickName = data.getToNickName();
            String text = UIUtils.getString(R.string.reply) + " " + toNickName + ":" + content;
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#01c7d4"));
            ssb.setSpan(fcs, 3, 3 + toNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder that carries the colour span is passed to SmileyParser together with the
            // plain text, and emoticon images are sized 40dp by 40dp.
            span = SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(ssb, text, UIUtils.dip2px(40), UIUtils.dip2px(40));
        } else {
            // Plain comments get only the emoticon spans, with no colour highlighting.
            span = SmileyParser.getInstance(UIUtils.getContext()).addSmileySpans(content, UIUtils.dip2px(40), UIUtils.dip2px(40));
        }
        contentView.setText(span);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_topic_reply_reply:
                detailView.onReplyComment(getData());
                break;
            case R.id.item_topic_reply_icon:
                User user = MyApplication.getInstance().getUser_2();
                // Avatar taps do nothing when no user is signed in or the user has no id.
                if(user == null || user.getUserId() == null)
                    return;
                // The space of the comment's sender opens, whoever the sender is.
                if (!StringUtil.isEmpty(getData().getSendUserId())) {
                    detailView.clickStartActivity(IntentUtils.getSpaceIntent(getData().getSendUserId()));
                }
                break;
            case R.id.item_topic_reply_delete:
                // Deletion is left to the callback; the holder does not hide or remove its own
                // row.
                detailView.onDelComment(getData());
                break;
        }
    }
}
