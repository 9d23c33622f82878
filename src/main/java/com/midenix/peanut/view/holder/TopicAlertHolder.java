/*
 * Binds one BbsUserRemindView notification into a list row inflated from item_alert, following the
 * BaseHolder cycle: initView builds the row once and caches its child views, then refreshView
 * fills them from getData() for each item. The row shows the sender's avatar, nickname and
 * reminder text, and then either the topic text or the topic's first photo on the right. Tapping
 * the avatar hands a space intent for the sender to the ITopicAlertView given to the constructor,
 * which does the launch.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ITopicAlertView;

public class TopicAlertHolder extends BaseHolder<BbsUserRemindView> implements View.OnClickListener {
    private ImageView firstIconView;
    private View remindView;
    private TextView titleView;
    private TextView descView;
    private TextView contentView;
    private ImageView rightIconView;
    /**
     * Receives the intents this row builds; it is set once by the constructor and used only for
     * avatar taps.
     */
    ITopicAlertView alertView;

    public TopicAlertHolder(ITopicAlertView iTopicAlertView) {
        alertView = iTopicAlertView;
    }


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_alert);
        firstIconView = (ImageView) view.findViewById(R.id.item_alert_icon_one);
        remindView = view.findViewById(R.id.item_alert_remind);
        titleView = (TextView) view.findViewById(R.id.item_alert_title);
        descView = (TextView) view.findViewById(R.id.item_alert_desc);
        contentView = (TextView) view.findViewById(R.id.item_alert_content);
        rightIconView = (ImageView) view.findViewById(R.id.item_alert_icon_right);
        // Only the avatar gets a click listener, so onClick never sees any other view id.
        firstIconView.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        // Any exception thrown while binding is logged and swallowed, so the row can be left with
        // some values from the item bound before it.
        try {
            BbsUserRemindView data = getData();
            if (data.getIsRead() == 0) {
                remindView.setVisibility(View.INVISIBLE);
            } else {
                remindView.setVisibility(View.VISIBLE);
            }
            // With an empty icon URL no load runs, and the avatar keeps whatever image it already
            // had.
            if (!StringUtil.isEmpty(data.getSendIcon())) {
                PicassoUtil.loadAvatarImg(data.getSendIcon(), firstIconView
                        , UIUtils.dip2px(60)
                        , UIUtils.dip2px(60)
                        , R.drawable.default_icon, R.drawable.default_icon);
            }
            titleView.setText(data.getSendNickName());
            descView.setText(data.getRemindContent());
            // Exactly one of the text and the photo is visible: with no first photo the topic text
            // shows and the photo is hidden, otherwise the reverse.
            if (StringUtil.isEmpty(data.getTopicFirstPhoto())) {
                contentView.setText(data.getTopicContent());
                contentView.setVisibility(View.VISIBLE);
                rightIconView.setVisibility(View.GONE);
            } else {
                rightIconView.setVisibility(View.VISIBLE);
                PicassoUtil.loadRoundImg(data.getTopicFirstPhoto(), rightIconView
                        , UIUtils.dip2px(60)
                        , UIUtils.dip2px(60)
                        , R.drawable.default_icon, R.drawable.default_icon);
                contentView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_alert_icon_one:
                alertView.clickStartActivity(IntentUtils.getSpaceIntent(getData().getSendUserId()));
                break;
        }
    }
}
