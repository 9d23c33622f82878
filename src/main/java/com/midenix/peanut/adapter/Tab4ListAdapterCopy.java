package com.midenix.peanut.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * Inbox adapter over MessageInboxView. It differs from Tab4ListAdapter only in the like badge and
 * in using the receiver's nickname.
 */
public class Tab4ListAdapterCopy extends BaseAdapter {

    private static final String TAG = Tab4ListAdapterCopy.class.getSimpleName();
    private final ArrayList<MessageInboxView> messages = new ArrayList<>();

    private SmileyParser smileyParser;

    public Tab4ListAdapterCopy() {
        if (smileyParser == null) {
            smileyParser = SmileyParser.getInstance(MyApplication.getInstance().getApplicationContext());
        }
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever addAllData replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder kept in the view tag. Every branch must set each
        // view it can change, or a reused row keeps the previous item's state.
        MessageItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.tab4_msg_list_item, null);
            holder = new MessageItemHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (MessageItemHolder) convertView.getTag();
        MessageInboxView message = messages.get(position);
        if (message != null) {
            // Reset state shared by all row kinds before branching: time hidden, content
            // transparent and grey. Only the conversation branch shows the time again.
            holder.time.setVisibility(View.GONE);
            holder.content.setBackgroundColor(Color.TRANSPARENT);
            holder.content.setTextColor(UIUtils.getResources().getColor(R.color.color_93a0ab));

            // Fixed rows 2 to 6 drop the click listener and hide the like and content icons, so a
            // recycled conversation row does not carry them over.
            if (message.getConversationType() == Integer.parseInt("2")) {
                holder.nickname.setText(R.string.recentguest_text);
                holder.content.setText(R.string.recentguest_text_content);
                PicassoUtil.loadResource(R.drawable.recentguest_ico, holder.icon);
                holder.icon.setOnClickListener(null);
                holder.likeIcon.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.GONE);
            } else if (message.getConversationType() == Integer.parseInt("3")) {
                holder.nickname.setText(R.string.praise_text);
                holder.content.setText(R.string.praise_text_content);
                PicassoUtil.loadResource(R.drawable.praise_ico, holder.icon);
                holder.icon.setOnClickListener(null);
                holder.likeIcon.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.GONE);
            } else if (message.getConversationType() == Integer.parseInt("4")) {
                holder.nickname.setText(R.string.like_text);
                holder.content.setText(R.string.like_text_content);
                PicassoUtil.loadResource(R.drawable.like_ico, holder.icon);
                holder.icon.setOnClickListener(null);
                holder.likeIcon.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.GONE);
            } else if (message.getConversationType() == Integer.parseInt("5")) {
                holder.nickname.setText(R.string.notice_text);
                holder.content.setText(R.string.notice_text_content);
                PicassoUtil.loadResource(R.drawable.notice_ico, holder.icon);
                holder.icon.setOnClickListener(null);
                holder.likeIcon.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.GONE);
            } else if (message.getConversationType() == Integer.parseInt("6")) {
                holder.nickname.setText(R.string.mystery_man);
                holder.content.setText(R.string.mystery_man_text_content);
                PicassoUtil.loadResource(R.drawable.stranger_ico, holder.icon);
                holder.icon.setOnClickListener(null);
                holder.likeIcon.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.GONE);
            } else {
                // With an empty icon path nothing is loaded and only an error is logged, so a
                // recycled row keeps the avatar it showed before.
                String icon = message.getReceiveIcon();
                if (!StringUtil.isEmpty(icon)) {
                    PicassoUtil.loadAvatarImg(icon, holder.icon, UIUtils.dip2px(60), UIUtils.dip2px(60), R.drawable.default_usericon, R.drawable.default_usericon);
                } else {
                    LogUtil.e(TAG, "the usericon path is null !!");
                }

                // isLikeMe == 1 shows the like icon and text, and any other value hides both. Both
                // branches set visibility, so recycled rows stay consistent.
                if (message.isLikeMe() == 1) {
                    holder.likeIcon.setVisibility(View.VISIBLE);
                    holder.likeText.setVisibility(View.VISIBLE);
                    // When canUpdate returns true for the send time and 48, the short text is
                    // used. Otherwise the text includes whatTime2 of the send time.
                    if (TimeUtil.canUpdate(message.getSendTime(), 48)) {
                        holder.likeText.setText(UIUtils.getString(R.string.msg_list_like_text2, "Ta"));
                    } else {
                        holder.likeText.setText(UIUtils.getResources().getString(R.string.msg_list_like_text, "Ta", TimeUtil.whatTime2(message.getSendTime())));
                    }
                } else {
                    holder.likeIcon.setVisibility(View.GONE);
                    holder.likeText.setVisibility(View.GONE);
                }

                holder.nickname.setText(message.getReceiveNickName());
                //判断是否为已创建关系，跟未创建的情况区别对待
                holder.content.setTextColor(UIUtils.getResources().getColor(R.color.color_93a0ab));
                // isCreate == 1 shows the latest content with smiley spans and never the match
                // icon. Empty content clears the text.
                if (message.getIsCreate() == 1) {
                    LogUtil.d(TAG, "the relationship was created alreadly !!");
                    if (holder.contentIcon != null) {
                        holder.contentIcon.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(message.getContent()) && holder.content != null) {
                        holder.content.setText(smileyParser.addSmileySpansWithoutScal(message.getContent()));
                    } else {
                        holder.content.setText("");
                    }
                } else {
                    //说明没有创建关系
                    //查询数据库
                    String destUserId;
                    // The peer is whichever side is not the current user. If the receiver is the
                    // current user, the peer is the sender.
                    if (message.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId())) {
                        destUserId = message.getUserId();
                    } else {
                        destUserId = message.getReceiveId();
                    }
                    // Both lookups query the content resolver every time this row is bound.
                    boolean QAANS = MessageContract.hasQAANSType(UIUtils.getContentResolver(), destUserId);
                    boolean praiseFirst = MessageContract.hasPraiseFirstMsgType(UIUtils.getContentResolver(), destUserId);
                    // A first-praise record with no question answer is shown as a mutual like, in
                    // red and with the content icon visible.
                    if (praiseFirst && !QAANS) {
                        //说明是二人相互点赞，则显示相互喜欢的消息
                        if (holder.contentIcon != null) {
                            holder.contentIcon.setVisibility(View.VISIBLE);
                        }
                        holder.content.setText(" 相互喜欢，配对成功 ");
                        holder.content.setTextColor(UIUtils.getResources().getColor(R.color.color_F75555));
                    } else {
                        if (holder.contentIcon != null) {
                            holder.contentIcon.setVisibility(View.GONE);
                        }
                        User user = MyApplication.getInstance().getUser_2();
                        boolean isMan = false;
                        // Sex 0 counts as male. A null user is treated as not male.
                        if (user != null && user.getSex() == 0) {
                            isMan = true;
                        }
                        //只有当前用户为男性注册用户，且未充值，才需要显示 “Ta在等待你的回复”的提醒，否则显示原有的“最新消息的内容 ”
                        boolean needShowQuestion = isMan && SharePreferenceUtil.getPayStatus() != 1;

                        if (!needShowQuestion) {

                            if (!StringUtil.isEmpty(message.getContent()) && holder.content != null) {
                                holder.content.setText(smileyParser.addSmileySpansWithoutScal(message.getContent()));
                            } else {
                                holder.content.setText("");
                            }


                        } else {
                            // isReply == 1 swaps non-empty content for the waiting reminder. Empty
                            // content always shows blank text.
                            if (message.getIsReply() == 1) {
                                //说明之前发送TA出题，且TA尚未回复
                                if (!StringUtil.isEmpty(message.getContent())) {
                                    holder.content.setText(" Ta在等待你的回复 ");
                                } else {
                                    holder.content.setText("");
                                }
                            } else {
                                //否则显示原有的“最新消息的内容 ”
                                if (!StringUtil.isEmpty(message.getContent()) && holder.content != null) {
                                    holder.content.setText(smileyParser.addSmileySpansWithoutScal(message.getContent()));
                                } else {
                                    holder.content.setText("");
                                }
                            }


                        }

                    }


                }

                holder.time.setText(TimeUtil.whatTime(message.getSendTime()));
                holder.time.setVisibility(View.VISIBLE);
            }
            // Unread badge: 0 hides it, 1 to 98 show the number, 99 and above show "N". For
            // example, 150 unread shows "N".
            if (message.getUreadCount() == 0) {//显示消息未读数目
                holder.unreadCount.setVisibility(View.GONE);
            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                if (message.getUreadCount() < 99) {
                    holder.unreadCount.setText(message.getUreadCount() + "");
                } else {
                    holder.unreadCount.setText("N");
                }

            }
        }

        return convertView;
    }

    /**
     * Replaces the whole list with the elements of datas and refreshes the view. A null argument
     * throws in addAll.
     */
    public void addAllData(ArrayList<MessageInboxView> datas) {
        messages.clear();
        messages.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Clears the data without calling notifyDataSetChanged, so the attached list is not told until
     * the next refresh.
     */
    public void clearList() {
        if (messages != null) {
            messages.clear();
        }
    }


    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    static final class MessageItemHolder {
        ImageView icon, likeIcon, contentIcon;
        TextView nickname, time, content, unreadCount, likeText;

        public MessageItemHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.msg_list_item_icon);
            nickname = (TextView) convertView.findViewById(R.id.msg_list_item_nickname);
            time = (TextView) convertView.findViewById(R.id.msg_list_item_time);
            content = (TextView) convertView.findViewById(R.id.msg_list_item_content);
            unreadCount = (TextView) convertView.findViewById(R.id.msg_list_unread_msg_num);
            likeIcon = (ImageView) convertView.findViewById(R.id.msg_list_item_icon_like);
            likeText = (TextView) convertView.findViewById(R.id.msg_list_item_like_text);
            contentIcon = (ImageView) convertView.findViewById(R.id.msg_list_item_content_icon);
        }
    }
}
