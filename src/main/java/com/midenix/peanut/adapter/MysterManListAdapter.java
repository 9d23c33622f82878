package com.midenix.peanut.adapter;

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
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;

/**
 * Inbox conversations. Types 2 to 6 are fixed entries with built-in text and icons; any other type
 * is a chat with a user.
 */
public class MysterManListAdapter extends BaseAdapter {

	private static final String TAG = MysterManListAdapter.class.getSimpleName();
	
	private final ArrayList<MessageInboxView> messages = new ArrayList<MessageInboxView>() ;
	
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
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.myster_man_msg_list_item, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag() ;
        }

        final MessageInboxView message = messages.get(position) ;
        if(message!= null){
            // Hidden first so a recycled row from a user chat does not show a stale time. Only the
            // user branch shows it again.
            holder.time.setVisibility(View.GONE);
            if(message.getConversationType()==Integer.parseInt("2")){
                holder.nickname.setText(R.string.recentguest_text);
                holder.content.setText(R.string.recentguest_text_content);
                PicassoUtil.loadResource(R.drawable.recentguest_ico, holder.icon);
            }else if(message.getConversationType()==Integer.parseInt("3")){
                holder.nickname.setText(R.string.praise_text);
                holder.content.setText(R.string.praise_text_content);
                PicassoUtil.loadResource(R.drawable.praise_ico, holder.icon);
            }else if(message.getConversationType()==Integer.parseInt("4")){
                holder.nickname.setText(R.string.like_text);
                holder.content.setText(R.string.like_text_content);
                PicassoUtil.loadResource(R.drawable.like_ico, holder.icon);
            }else if(message.getConversationType()==Integer.parseInt("5")){
                holder.nickname.setText(R.string.notice_text);
                holder.content.setText(R.string.notice_text_content);
                PicassoUtil.loadResource(R.drawable.notice_ico, holder.icon);

            }else if(message.getConversationType()==Integer.parseInt("6")){

                holder.nickname.setText(R.string.mystery_man);
                holder.content.setText(R.string.mystery_man_text_content);
                PicassoUtil.loadResource(R.drawable.stranger_ico, holder.icon);
            }else {
                String userIcon = message.getReceiveIcon();
                if (!StringUtil.isEmpty(userIcon)) {
                    PicassoUtil.loadAvatarImg(userIcon, holder.icon, UIUtils.dip2px(60), UIUtils.dip2px(60), R.drawable.default_usericon, R.drawable.default_usericon);
                } else {
                    LogUtil.e(TAG, "the usericon path is null !!");
                }
                // Opens the other party's space. If the current user is the receiver, the other
                // side is getUserId, otherwise getReceiveId. The tap only works while the shadow
                // is hidden.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.iconShadow.getVisibility() == View.GONE) {
                            if (message.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId())) {
                                ToolsUtil.startSpaceActivity(message.getUserId());

                            } else {
                                ToolsUtil.startSpaceActivity(message.getReceiveId());
                            }
                        }
                    }
                });
                // While the shadow is visible it takes the tap and shows a hint instead of opening
                // the space.
                holder.iconShadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.showToastSafe("现在还不能查看他的空间哦，聊几句再来试试吧~");
                    }
                });
                holder.nickname.setText(message.getReceiveNickName());
                holder.content.setText(message.getContent());
                holder.time.setText(TimeUtil.whatTime(message.getSendTime()));
                holder.time.setVisibility(View.VISIBLE);
            }

            // Badge rule: 0 hides it, 1 to 98 shows the number, and 99 or more shows "N".
            if (message.getUreadCount() == 0){
                holder.unreadCount.setVisibility(View.GONE);
            }else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                if(message.getUreadCount() < 99){
                    holder.unreadCount.setText(""+message.getUreadCount());
                }else {
                    holder.unreadCount.setText("N");

                }
            }
            // Runs for every non-null row, including the fixed types, and queries the content
            // resolver on each bind.
            removeShadow(holder.iconShadow,message);
        }
            return convertView;
	}

	/**
	 * Replaces the whole list. A null list throws from addAll.
	 */
	public void addAllData(ArrayList<MessageInboxView> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
        notifyDataSetChanged();
	}
	/**
	 * Clears without notifying, so the list keeps showing old rows until a later notify.
	 */
	public void clearList(){
		if(messages!=null){
			messages.clear();
		}

	}
	/**
	 * The shadow disappears once at least 6 stored messages exist with the other party. With
	 * fewer, it stays visible and blocks opening that user's space. The other party is chosen the
	 * same way as in the icon click.
	 */
	public void removeShadow(ImageView iconShadow,MessageInboxView mMessage){
		String userId;
		if (mMessage.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId())) {
			userId = mMessage.getUserId();
		} else {
			userId = mMessage.getReceiveId();
		}
		if(MessageContract.getMsgByPage(UIUtils.getContentResolver(),userId,0,0).size()>=6){
			iconShadow.setVisibility(View.GONE);
		}else{
			iconShadow.setVisibility(View.VISIBLE);
		}
	}

	static final class ItemViewHolder {
        ImageView icon ;
		ImageView iconShadow; // 遮罩
        TextView nickname ;

        TextView time; // 时间
        TextView content; // 内容
        TextView unreadCount ;// 未读消息数
        public ItemViewHolder(View rootView) {
            this.icon = (ImageView) rootView.findViewById(R.id.msg_list_item_icon);
			this.iconShadow = (ImageView) rootView.findViewById(R.id.msg_list_item_icon_shadow);
            this.nickname = (TextView) rootView.findViewById(R.id.msg_list_item_nickname);
            this.time = (TextView) rootView.findViewById(R.id.msg_list_item_time);
            this.content = (TextView) rootView.findViewById(R.id.msg_list_item_content) ;
            this.unreadCount = (TextView) rootView.findViewById(R.id.msg_list_unread_msg_num) ;
        }
    }
}
