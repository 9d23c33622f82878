/*
 * Shows one chat conversation in a ListView. Each stored message is turned into a row whose layout
 * depends on its type code, on whether the current user sent it, and on whether payment is
 * currently required. getItemViewType and getView must pick matching layouts, so that recycled
 * rows are reused only for rows of the same shape. getView fills the time header, avatar, content,
 * and send status. The row's click listeners share the adapter's single media player and playing
 * animation. Data comes in through addData, addNewMsg, or refresh, which reloads from
 * MessageContract on the handler's thread. Actions that need the presenter do nothing until
 * setPresenter has been called.
 */
package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.google.gson.Gson;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.ChatQA;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.Pursue;
import com.midenix.peanut.model.bean.TemplateMsg;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.ChatAuthPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import com.midenix.peanut.util.ToolsUtil;

/**
 * BaseAdapter over a list of MessageView rows. Row kinds come from the string type codes in
 * MessageView, with a view-type number for each kind.
 */
public class ChatAuthAdapter extends BaseAdapter {
    /**
     * Stays null until setPresenter is called. Every use checks for null, so the question,
     * template, pay, and resend callbacks are skipped while it is unset.
     */
    ChatAuthPresenter presenter;
    protected static final String TAG = ChatAuthAdapter.class.getSimpleName();
    /**
     * Returned by getViewTypeCount. The largest number that getItemViewType hands out is 31, so
     * the view-type numbers in use run from 0 to 31.
     */
    public static final int MSG_TYPE_COUNT = 32;

    /**
     * Shared parser that turns plain message text into text with smiley spans. It is used wherever
     * raw or parsed text is shown in contentText.
     */
    private SmileyParser smileyParser;


    private LayoutInflater inflater;
    /**
     * Conversation header for this chat. It supplies the other party's icon and ids, the like-me
     * flag, the shadow flag, and the creation flag that isPayRequired reads.
     */
    MessageInboxView inbox;
    /**
     * Backing rows, in display order. addData replaces the whole list and addNewMsg appends to it.
     * getView also reads the previous element to decide the time header.
     */
    private ArrayList<MessageView> messages = new ArrayList<MessageView>(10);
    /**
     * Read once in the constructor. If no user is logged in, it stays null, and
     * sendId.equals(null) is false, so every message is then drawn as received.
     */
    private String currentUserId = null;

    /**
     * A single player shared by every voice click listener, so starting one clip goes through the
     * same object as any clip already playing.
     */
    MediaPlayUtils mediaPlayer;

    /**
     * Captures the parser, the current user id, the inflater, and a new player once. A later
     * change of logged-in user is not seen by currentUserId.
     */
    public ChatAuthAdapter(MessageInboxView inbox) {
        this.inbox = inbox;

        if (smileyParser == null) {
            smileyParser = SmileyParser.getInstance(MyApplication.getInstance().getApplicationContext());
        }

        if (MyApplication.getInstance().getUser_2() != null) {
            currentUserId = MyApplication.getInstance().getUser_2().getUserId();
        }

        // Used for every row inflation in getView. Rows are inflated with a null parent, so the
        // ListView sizes them when they are attached.
        inflater = LayoutInflater.from(UIUtils.getContext());
        mediaPlayer = new MediaPlayUtils();
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is absent; otherwise the size of messages.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing. getView casts the
        // result straight to MessageView.
        if (messages != null && position < messages.size()) {
            return messages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when addData replaces the list or rows are
        // inserted before a position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MSG_TYPE_COUNT;
    }

    /**
     * The mapping must agree with the layout chosen in getView. The ListView only hands back a
     * convertView that was inflated for the same type number. Some codes share one number for both
     * senders (11, 12, 17, 18, 19, 20, 30, 31). The others split into a "sent" and a "received"
     * value.
     */
    @Override
    public int getItemViewType(int position) {
        // Reads the message before any type test. The log line joins type and position with no
        // separator, so type "4" at position 2 logs "42".
        MessageView msg = messages.get(position);
        LogUtil.e("type", msg.getMsgType() + position + "");
        if (msg == null) {
            return -1;
        } else if (msg.getMsgType().equals("-522")) {
            return 19;
        } else if (msg.getMsgType().equals("-520")) {
            return 20;
        } else if (msg.getMsgType().equals("4")) {
            // The sender test used throughout: sendId equal to the current user id means "sent"
            // (the even number here), otherwise "received".
            if (msg.getSendId().equals(currentUserId)) {
                return 0;
            } else {
                return 1;
            }
        } else if (msg.getMsgType().equals("5")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 2;
            } else {
                return 3;
            }
        } else if (msg.getMsgType().equals("6")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 4;
            } else {
                return 5;
            }
        } else if (msg.getMsgType().equals("-401")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 8;
            } else {
                return 9;
            }
        } else if (msg.getMsgType().equals("1212")) {
            // 1212 gets 10 for both senders because getView inflates qa_ans_msg_sent whichever
            // side sent it.
            if (msg.getSendId().equals(currentUserId)) {
            } else {
            }
            return 10;
        } else if ((msg.getMsgType().equals("-503") || msg.getMsgType().equals("-507")) && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 11;
            } else {
                return 11;
            }
        } else if (msg.getMsgType().equals("-517")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 17;
            } else {
                return 17;
            }
        } else if ((msg.getMsgType().equals("-503") || msg.getMsgType().equals("-507")) && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("TXT")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 6;
            } else {
                return 7;
            }
        } else if (msg.getMsgType().equals("-504") || msg.getMsgType().equals("-505") || msg.getMsgType().equals("-508") || msg.getMsgType().equals("-509") || msg.getMsgType().equals("-512")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 12;
            } else {
                return 12;
            }
        } else if (msg.getMsgType().equals("-518")) {
            // -518 also inflates praise_note_msg_voice_recv for both senders in getView, but keeps
            // its own number, 18.
            if (msg.getSendId().equals(currentUserId)) {
                return 18;
            } else {
                return 18;
            }
        } else if (msg.getMsgType().equals("-510") && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 15;
            } else {
                return 14;
            }
        } else if (msg.getMsgType().equals("-510") && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("TXT")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 15;
            } else {
                return 14;
            }
        } else if (msg.getMsgType().equals("-502") || msg.getMsgType().equals("-506")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 6;
            } else {
                return 7;
            }
        } else if (msg.getMsgType().equals("-516")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 16;
            } else {
                return 13;
            }
        } else if (msg.getMsgType().equals("17")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 21;
            } else {
                return 22;
            }
        } else if (msg.getMsgType().equals("18")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 23;
            } else {
                return 24;
            }
        } else if (msg.getMsgType().equals("19")) {
            if (msg.getSendId().equals(currentUserId)) {
                return 25;
            } else {
                return 26;
            }
        } else if (msg.getMsgType().equals("1005")) {
            return msg.getSendId().equals(currentUserId) ? 21 : 29;
        } else if (msg.getMsgType().equals("1004")) {
            return msg.getSendId().equals(currentUserId) ? 23 : 24;
        } else if (msg.getMsgType().equals("1003")) {
            return msg.getSendId().equals(currentUserId) ? 25 : 28;
        } else if (msg.getMsgType().equals("1218")) {
            return 30;
        } else if (msg.getMsgType().equals("1219")) {
            return 31;
        } else {
            // Any code not listed above, including -501 and -513, is drawn with the default note
            // layouts and shares 6 and 7.
            if (msg.getSendId().equals(currentUserId)) {
                return 6;
            } else {
                return 7;
            }
        }
    }

    /**
     * Caches the child views of one inflated row, so binding does not repeat findViewById. A
     * layout that lacks an id leaves that field null, which is why getView checks most fields
     * before use.
     */
    final class ViewHolder {


        public ViewHolder(View view) {

            // If any lookup or cast throws, the exception is printed and every field after that
            // point stays null for this row.
            try {
                textImgIcon = (ImageView) view
                        .findViewById(R.id.chat_text_img_icon);
                imgTextContent = (TextView) view
                        .findViewById(R.id.chat_img_text_content);
                timeText = (TextView) view.findViewById(R.id.chat_list_item_time);
                avatarImage = (ImageView) view
                        .findViewById(R.id.chat_list_item_image);
                avatarShadow = (ImageView) view
                        .findViewById(R.id.chat_list_item_image_shadow);
                contentLayout = (RelativeLayout) view
                        .findViewById(R.id.chat_list_item_content_layout);
                contentText = (TextView) view
                        .findViewById(R.id.chat_list_item_title);
                contentWrapper = (RelativeLayout) view
                        .findViewById(R.id.chat_list_item_content);
                contentImage = (ImageView) view
                        .findViewById(R.id.chat_list_item_content_image);
                gradeLayout = (LinearLayout) view
                        .findViewById(R.id.chat_list_item_content_grade);

                statusLayout = (RelativeLayout) view
                        .findViewById(R.id.chat_list_item_msg_status_layout);
                sendingIcon = (ImageView) view
                        .findViewById(R.id.chat_list_item_status_sending);
                failIcon = (ImageView) view
                        .findViewById(R.id.chat_list_item_status_fail);
                // The failure icon starts hidden. getView shows it only for the sender's own
                // message with status 4.
                if (null != failIcon) {
                    failIcon.setVisibility(View.GONE);
                }
                cardIcon = (ImageView) view
                        .findViewById(R.id.card_me_info_icon);
                cardText = (TextView) view.findViewById(R.id.card_me_info_data);
                // The sending spinner's frame animation is started once, here. getView only
                // toggles its visibility afterwards. The cast needs the background to be an
                // AnimationDrawable; otherwise the catch leaves avatarMask and later fields null.
                if (null != sendingIcon) {
                    ((AnimationDrawable) sendingIcon.getBackground()).start();
                }
                avatarMask = (ImageView) view
                        .findViewById(R.id.chat_list_item_image_mask);
                notiText = (TextView) view
                        .findViewById(R.id.chat_noti_msg);

                picImage = (ImageView) view
                        .findViewById(R.id.chat_img);

                voiceIcon = (ImageView) view.findViewById(R.id.chat_recv_voice);
                voiceNewDot = (ImageView) view.findViewById(R.id.chat_recv_voice_new);
                voiceTime = (TextView) view
                        .findViewById(R.id.chat_recv_voice_time);

                contentMask = (RelativeLayout) view
                        .findViewById(R.id.chat_list_item_content_layout_mask);
                successIcon = (ImageView) view
                        .findViewById(R.id.praise_success_msg_item_icon);
                successText = (TextView) view
                        .findViewById(R.id.praise_success_msg_item_text);
                videoView = (CustomVideoView) view.findViewById(R.id.chat_list_item_video);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        TextView extText;
        ImageView textImgIcon;
        TextView imgTextContent;
        TextView timeText;
        ImageView avatarImage;
        ImageView avatarShadow;
        RelativeLayout contentLayout;
        TextView contentText;
        private RelativeLayout contentWrapper;
        ImageView contentImage;
        LinearLayout gradeLayout;


        ImageView sendingIcon;
        ImageView failIcon;
        TextView cardText;
        ImageView cardIcon;
        private RelativeLayout statusLayout;
        ImageView avatarMask;
        private TextView notiText;

        ImageView picImage;

        ImageView voiceIcon;
        ImageView voiceNewDot;
        TextView voiceTime;
        RelativeLayout contentMask;

        ImageView successIcon;
        TextView successText;

        /**
         * Video player view for the video rows (types 19 and 1003). Its preview image view is read
         * through getPreUvimg.
         */
        CustomVideoView videoView;
    }

    /**
     * Inflates a layout only when no recycled view is given, then rebinds every field inside a
     * try. Any binding exception is printed, and the partly bound row is still returned.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MessageView msg = (MessageView) getItem(position);
        ViewHolder holder = null;
        boolean shouldCreate = false;
        // A non-null convertView is reused as is. Its layout must match this message, which the
        // ListView guarantees only if getItemViewType gives equal numbers just to rows that
        // inflate the same layout.
        if (convertView == null) {
            shouldCreate = true;
        }
        if (shouldCreate) {
            LogUtil.e("typecreateViewByMessage", msg.getMsgType() + "|" + position);
            // The chain below mirrors getItemViewType: the same codes in a similar order, with the
            // sender test choosing between the sent and received layout.
            if (msg.getMsgType().equals("4")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_recv,
                            null);
            } else if (msg.getMsgType().equals("5")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_image_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_image_msg_recv,
                            null);

            } else if (msg.getMsgType().equals("6")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_score_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_score_msg_recv,
                            null);
            } else if (msg.getMsgType().equals("-401")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.card_info_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.card_info_msg_recv,
                            null);
            } else if (msg.getMsgType().equals("1212")) {
                // 1212, 1218, and 1219 inflate one layout for both senders, which matches their
                // single view-type numbers.
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.qa_ans_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.qa_ans_msg_sent, null);
            }else if (msg.getMsgType().equals("1218")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.local_wait_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.local_wait_sent, null);
            } else if (msg.getMsgType().equals("1219")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.local_check_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.local_check_sent, null);
            } else if ((msg.getMsgType().equals("-503") || msg.getMsgType().equals("-507")) && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
                // When payment is required, received content is inflated with the idno_ layouts
                // and sent content is unchanged. The pay state is read only at inflation, so a
                // recycled row keeps the layout chosen when it was first created.
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_image_recv,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.idno_image_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_image_recv,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_image_recv, null);
                }
            } else if (msg.getMsgType().equals("-517")) {
                // -517 inflates the same image layout for both senders. Its picture comes from the
                // Pursue URL in the binding step.
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_image_recv,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_image_recv,
                            null);
            } else if ((msg.getMsgType().equals("-503") || msg.getMsgType().equals("-507")) && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("TXT")) {
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);

                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_recv, null);
                }
            } else if (msg.getMsgType().equals("-504") || msg.getMsgType().equals("-505") || msg.getMsgType().equals("-508") || msg.getMsgType().equals("-509")) {
                // The voice codes -504, -505, -508, and -509 use the voice layout, except for
                // received messages while payment is required, which get the idno_text_msg_recv
                // layout.
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv, null);
                }
            } else if (msg.getMsgType().equals("-518")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                            null);
            } else if (msg.getMsgType().equals("-510")) {
                // Gift messages: one gift layout per sender, with the pay substitution only on the
                // received side. It applies whatever the ext value is.
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.gift_image_msg_sent, null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.gift_image_msg_sent, null);
                    else
                        convertView = inflater.inflate(R.layout.gift_image_msg_recv, null);
                }

            } else if (msg.getMsgType().equals("-510") && !StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent, null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent, null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_recv, null);
                }

            } else if (msg.getMsgType().equals("-512")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv, null);
            } else if (msg.getMsgType().equals("-501")) {
                // -501 has no entry in getItemViewType, so it uses the default numbers 6 and 7.
                // Those match the note layouts inflated here.
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_recv, null);
            } else if (msg.getMsgType().equals("-502") || msg.getMsgType().equals("-506")) {
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_recv, null);
                }

            } else if (msg.getMsgType().equals("-516")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_recv,
                            null);
            } else if (msg.getMsgType().equals("-522")) {
                // The -522 and -520 success rows share praise_success_msg_item. Binding fills
                // successIcon and successText.
                convertView = inflater.inflate(R.layout.praise_success_msg_item,
                        null);
            } else if (msg.getMsgType().equals("-520")) {
                convertView = inflater.inflate(R.layout.praise_success_msg_item,
                        null);
            } else if (msg.getMsgType().equals("17")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_image_send,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_image_recv,
                            null);
            } else if (msg.getMsgType().equals("18")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_send,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                            null);
            } else if (msg.getMsgType().equals("19")) {
                // Type 19 video layouts. The binding step sets the preview image and video path on
                // the CustomVideoView.
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_video_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_video_recv,
                            null);
            } else if (msg.getMsgType().equals("1005")) {
                // 1005 and 1003 use the praise send layouts for the sender and the auth_ layouts
                // for the receiver. This is why getItemViewType gives their received side separate
                // numbers.
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_image_send,
                            null);
                else
                    convertView = inflater.inflate(R.layout.auth_note_msg_image_recv,
                            null);
            } else if (msg.getMsgType().equals("1004")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_send,
                            null);
                else
                    convertView = inflater.inflate(R.layout.praise_note_msg_voice_recv,
                            null);
            } else if (msg.getMsgType().equals("1003")) {
                if (msg.getSendId().equals(currentUserId))
                    convertView = inflater.inflate(R.layout.praise_note_msg_video_sent,
                            null);
                else
                    convertView = inflater.inflate(R.layout.auth_note_msg_video_recv,
                            null);
            } else {
                // Fallback for any other code: the note layouts, again with the idno_ substitution
                // for received messages while payment is required.
                if (isPayRequired()) {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.idno_text_msg_recv, null);
                } else {
                    if (msg.getSendId().equals(currentUserId))
                        convertView = inflater.inflate(R.layout.praise_note_msg_sent,
                                null);
                    else
                        convertView = inflater.inflate(R.layout.praise_note_msg_recv, null);
                }

            }
            // The holder is built once per inflated view and stored as its tag. Later calls on a
            // recycled view get it back with getTag instead of looking the children up again.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            LogUtil.i(TAG, "msg EXTEXT = " + msg.getExt());
            if (null != msg) {
                // The time header uses tempTime to carry forward the last shown timestamp.
                // Example: row 0 at T shows its time and stores T. Row 1 at T+d, if isShowTime
                // says no, hides its time and stores T. Row 2 is then compared against T, not T+d.
                long curItemSendTime = msg.getSendTime();
                long preItemSendTime;
                if (position > 0) {
                    MessageView preMsg = messages.get(position - 1);
                    preItemSendTime = preMsg.tempTime;
                    // A tempTime of 0 means the previous row has not been bound yet, so its own
                    // send time is used instead.
                    if (preItemSendTime == 0) {
                        preItemSendTime = preMsg.getSendTime();
                    }

                    // TimeUtil.isShowTime decides from the earlier and later timestamps whether
                    // the gap warrants a header.
                    if (TimeUtil.isShowTime(preItemSendTime, curItemSendTime)) {
                        if (holder.timeText != null) {
                            holder.timeText.setVisibility(View.VISIBLE);
                            holder.timeText.setText(TimeUtil
                                    .getFormatDate(curItemSendTime));
                            // tempTime is updated only when the layout has a time view, so layouts
                            // without one pass on nothing new.
                            msg.tempTime = curItemSendTime;
                        }

                    } else {
                        if (holder.timeText != null) {
                            holder.timeText.setVisibility(View.GONE);
                            msg.tempTime = preItemSendTime;
                        }
                    }
                } else {
                    // The first row shows its formatted send time whenever its layout has a time
                    // view, and starts the tempTime chain.
                    if (holder.timeText != null) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        holder.timeText.setText(TimeUtil
                                .getFormatDate(curItemSendTime));
                        msg.tempTime = curItemSendTime;
                    }
                }

            }

            if (holder.avatarMask != null) {
                // The avatar mask appears only when inbox.isLikeMe() is exactly 1 and is hidden
                // for any other value.
                if (inbox.isLikeMe() == 1) {
                    holder.avatarMask.setVisibility(View.VISIBLE);
                } else {
                    holder.avatarMask.setVisibility(View.GONE);
                }

            } else {
                LogUtil.e(TAG, "holder.mIconMask is null");
            }
            if (null != inbox && null != msg) {
                // For the sender's own messages, the avatar comes from the application's user view
                // at 40dp. Nothing is loaded when that icon is empty.
                if (msg.getSendId().equals(currentUserId)) {
                    if (null != MyApplication.getInstance().getUserView()) {
                        String userIcon = MyApplication.getInstance().getUserView().getUserIcon();
                        if (!StringUtil.isEmpty(userIcon) && holder.avatarImage != null) {
                            PicassoUtil.loadAvatarImg(userIcon, holder.avatarImage, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
                        }
                    }


                } else {
                    // Received messages show the other party's icon from the inbox at 40dp, with
                    // the default user icon as placeholder and error image.
                    if (!StringUtil.isEmpty(inbox.getReceiveIcon()) && holder.avatarImage != null) {
                        PicassoUtil.loadAvatarImg(inbox.getReceiveIcon(), holder.avatarImage, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
                    }
                    if (holder.avatarImage != null) {
                        // Tapping a received avatar opens the other party's space, using the same
                        // peer-id rule as refresh.
                        holder.avatarImage.setOnClickListener(new AvatarClickListener(this));

                    }

                    // Runs for each received row bound, and each call queries the stored messages
                    // for this conversation.
                    removeShadow(holder.avatarShadow, inbox);


                }
            }

            // Fills the content area by type code. Codes stored as JSON are parsed with
            // parseContent, and a failed parse falls back to the raw content where a fallback
            // exists.
            if (msg != null) {
                LogUtil.i(TAG, "msg EXT = " + msg.getExt());
                // -522 success rows take the receiver icon as a circle and the message content as
                // the text.
                if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-522")) {
                    if (holder.successIcon != null && !StringUtil.isEmpty(inbox.getReceiveIcon())) {
                        ImageLoader.loadCircle(holder.successIcon, inbox.getReceiveIcon(), R.drawable.default_icon, true);
                    }
                    if (holder.successText != null && !StringUtil.isEmpty(msg.getContent())) {
                        holder.successText.setText(msg.getContent());
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-501")) {
                    LogUtil.i(TAG, "msg status ==" + msg.getMsgStatus());
                    LogUtil.i(TAG, msg.getContent());
                    // -501 content is ChatQA JSON. A null result from parseContent sends the row
                    // to the raw-text branch below.
                    ChatQA chatQA = parseContent(msg, ChatQA.class);
                    if (chatQA != null && chatQA instanceof ChatQA) {
                        if (holder.contentText != null) {
                            holder.contentText.setText(chatQA.getQ());
                        }

                        // When ext is empty or "NO", the question is passed to the presenter's
                        // view through createAns, with 0 as the third argument (-512 passes 1).
                        // This happens again on every bind until ext changes.
                        if (StringUtil.isEmpty(msg.getExt()) || msg.getExt().equals("NO")) {
                            if (presenter != null) {
                                if (presenter.getmView() != null) {
                                    presenter.getmView().createAns(chatQA, msg.getClientMsgId(), 0);
                                }
                            }
                        }
                    } else {
                        if (holder.contentText != null) {
                            holder.contentText.setText(smileyParser.addSmileySpansWithoutScal(msg.getContent()));
                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-513")) {
                    LogUtil.i(TAG, msg.getContent());
                    // -513 content is TemplateMsg JSON, and its content field is shown as the
                    // text.
                    TemplateMsg templateMsg = parseContent(msg, TemplateMsg.class);
                    // The instanceof test is false for a null result, so it doubles as the
                    // parse-failure check.
                    if (templateMsg instanceof TemplateMsg) {
                        if (holder.contentText != null) {
                            holder.contentText.setText(templateMsg.content);
                            // createTemp is reached only when the layout has a contentText view,
                            // because the call sits inside that check.
                            if (StringUtil.isEmpty(msg.getExt()) || msg.getExt().equals("NO")) {
                                if (presenter != null) {
                                    if (presenter.getmView() != null) {
                                        presenter.getmView().createTemp(templateMsg, msg.getClientMsgId());
                                    }

                                }
                            }
                        }
                    } else {
                        if (holder.contentText != null && !StringUtil.isEmpty(msg.getContent())) {
                            holder.contentText.setText(smileyParser.addSmileySpansWithoutScal(msg.getContent()));
                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-520")) {
                    LogUtil.i(TAG, msg.getContent());
                    // -520 content is also TemplateMsg JSON. No fallback branch exists, so a
                    // failed parse leaves the success views with whatever they already showed.
                    TemplateMsg templateMsg = parseContent(msg, TemplateMsg.class);
                    if (templateMsg instanceof TemplateMsg) {
                        if (holder.successIcon != null && !StringUtil.isEmpty(inbox.getReceiveIcon())) {
                            ImageLoader.loadCircle(holder.successIcon, inbox.getReceiveIcon(), R.drawable.default_icon, true);
                        }
                        if (holder.successText != null && !StringUtil.isEmpty(templateMsg.content)) {
                            holder.successText.setText(templateMsg.content);
                        }
                        if (StringUtil.isEmpty(msg.getExt()) || msg.getExt().equals("NO")) {
                            if (presenter != null) {
                                if (presenter.getmView() != null) {
                                    presenter.getmView().createManTemp(templateMsg, msg.getClientMsgId());
                                }

                            }
                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-512")) {
                    LogUtil.i(TAG, "msg status ==" + msg.getMsgStatus());
                    LogUtil.i(TAG, msg.getContent());
                    // -512 is a voice question: ChatQA JSON whose question text carries the audio
                    // path and duration.
                    ChatQA chatQA = parseContent(msg, ChatQA.class);
                    if (chatQA != null && chatQA instanceof ChatQA) {
                        if (!StringUtil.isEmpty(chatQA.getQ())) {
                            // the question holds "<audio path>_<duration>"
                            String Q = chatQA.getQ();
                            // Splits at the last underscore. Example: "rec/v_a.amr_12" gives the
                            // path "rec/v_a.amr" and the delay "12", shown as 12". Without an
                            // underscore, lastIndexOf returns -1 and substring throws; the outer
                            // catch ends this bind.
                            String audioPath = Q.substring(0, Q.lastIndexOf("_"));
                            String delay = Q.substring(Q.lastIndexOf("_") + 1, Q.length());
                            if (holder.voiceTime != null) {
                                holder.voiceTime.setText(delay + "\"");

                            }

                            if (holder.voiceNewDot != null) {
                                // Status 1 shows the unread dot. The voice click listeners set
                                // status 0, which hides it on the next bind.
                                if (msg.getMsgStatus() == 1) {
                                    holder.voiceNewDot.setVisibility(View.VISIBLE);
                                } else {
                                    holder.voiceNewDot.setVisibility(View.GONE);
                                }
                            }

                            // The click target is the whole content layout. The voice icon is only
                            // needed because the listener animates its background.
                            if (holder.voiceIcon != null && holder.contentLayout != null) {
                                holder.contentLayout
                                        .setOnClickListener(new QaVoiceClickListener(this, holder, audioPath, msg));
                            }
                        } else {
                            if (holder.contentText != null) {
                                holder.contentText.setText(chatQA.getQ());
                            }
                        }
                        if (StringUtil.isEmpty(msg.getExt()) || msg.getExt().equals("NO")) {
                            if (presenter != null) {
                                if (presenter.getmView() != null) {
                                    presenter.getmView().createAns(chatQA, msg.getClientMsgId(), 1);
                                }

                            }
                        }
                    } else {
                        if (holder.contentText != null) {
                            holder.contentText.setText(smileyParser.addSmileySpansWithoutScal(msg.getContent()));
                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && (msg.getMsgType().equals("-502") || msg.getMsgType().equals("-506")) || msg.getMsgType().equals("-516")) {
                    // -502, -506, and -516 content is Pursue JSON, and its msg text is shown with
                    // smileys. A failed parse shows the raw content.
                    Pursue pursue = parseContent(msg, Pursue.class);
                    if (pursue instanceof Pursue) {
                        if (holder.contentText != null)
                            holder.contentText.setText(smileyParser
                                    .addSmileySpansWithoutScal(pursue.getMsg()));

                    } else {
                        if (holder.contentText != null)
                            holder.contentText.setText(smileyParser
                                    .addSmileySpansWithoutScal(msg.getContent()));
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && (msg.getMsgType().equals("-503") || msg.getMsgType().equals("-507")) || msg.getMsgType().equals("-517")) {
                    // Image rows: -503 or -507 with ext "IMG", or any -517, load the Pursue URL as
                    // a 150dp rounded-corner picture.
                    if (!StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG") || msg.getMsgType().equals("-517")) {
                        Pursue pursue = parseContent(msg, Pursue.class);

                        if (pursue instanceof Pursue) {
                            if (holder.picImage != null) {
                                LogUtil.i(TAG, "img url == " + pursue.getUrl());

                                PicassoUtil.loadRoundCornerImg(pursue.getUrl(), holder.picImage, UIUtils.dip2px(150), UIUtils.dip2px(150), R.drawable.default_pic, R.drawable.default_pic);
                            }
                        }
                    }

                    // A TXT -503 or -507 shows the Pursue msg. If parsing fails, it shows the raw
                    // content instead. Empty text leaves the view untouched.
                    if (!StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("TXT")) {
                        Pursue pursue = parseContent(msg, Pursue.class);

                        if (pursue instanceof Pursue) {
                            if (holder.contentText != null && !StringUtil.isEmpty(pursue.getMsg())) {
                                holder.contentText.setText(smileyParser.addSmileySpansWithoutScal(pursue.getMsg()));

                            }
                        } else {
                            if (holder.contentText != null && !StringUtil.isEmpty(msg.getContent())) {
                                holder.contentText.setText(smileyParser.addSmileySpansWithoutScal(msg.getContent()));

                            }

                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && (msg.getMsgType().equals("-504") || msg.getMsgType().equals("-505") || msg.getMsgType().equals("-508") || msg.getMsgType().equals("-509") || msg.getMsgType().equals("-518"))) {
                    // Voice codes except -512 take their duration from Pursue.getDelay. Their
                    // audio URL is played by PursueVoiceClickListener.
                    Pursue pursue = parseContent(msg, Pursue.class);

                    if (pursue instanceof Pursue) {
                        if (holder.voiceTime != null) {
                            holder.voiceTime.setText(pursue.getDelay() + "\"");

                        }
                        if (holder.voiceNewDot != null) {
                            if (msg.getMsgStatus() == 1) {
                                holder.voiceNewDot.setVisibility(View.VISIBLE);
                            } else {
                                holder.voiceNewDot.setVisibility(View.GONE);
                            }
                        }
                        if (holder.voiceIcon != null && holder.contentLayout != null) {
                            holder.contentLayout
                                    .setOnClickListener(new PursueVoiceClickListener(this, holder, pursue, msg));
                        }
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-510")) {
                    // Gift rows: ext "IMG" loads msg.getPic as a 65dp round image. Both IMG and
                    // TXT show getNotesId as the text.
                    if (!StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
                        if (holder.contentImage != null) {
                            if (!StringUtil.isEmpty(msg.getPic())) {
                                PicassoUtil.loadRoundImg(msg.getPic(), holder.contentImage, UIUtils.dip2px(65), UIUtils.dip2px(65), R.drawable.default_pic, R.drawable.default_pic);
                            } else {
                                LogUtil.e(TAG, "the gift url is null");
                            }
                        }
                        if (holder.contentText != null) {
                            holder.contentText.setText(msg.getNotesId());
                        }
                    }

                    if (!StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("TXT")) {
                        if (holder.contentText != null) {
                            holder.contentText.setText(msg.getNotesId());
                        }

                    }
                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("17")) {
                    LogUtil.i("path", msg.getContent());
                    String picPath = msg.getContent();
                    if (!StringUtil.isEmpty(picPath) && picPath.startsWith("http://")) {
                        if (holder.picImage != null) {
                            PicassoUtil.loadRoundCornerImg(picPath, holder.picImage, UIUtils.dip2px(150), UIUtils.dip2px(150), R.drawable.default_pic, R.drawable.default_pic);
                        }
                    } else {
                        if (holder.picImage != null) {
                            PicassoUtil.loadRoundCornerImg(new File(picPath), holder.picImage, UIUtils.dip2px(150), UIUtils.dip2px(150), R.drawable.default_pic, R.drawable.default_pic);
                        }
                    }
                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("18")) {

                    // Type 18 content is the audio path itself, and AudioClickListener passes it
                    // unchanged to the player.
                    LogUtil.i(TAG, "audio_path = " + msg.getContent());

                    if (holder.voiceIcon != null && holder.contentLayout != null) {
                        holder.contentLayout
                                .setOnClickListener(new AudioClickListener(this, holder, msg));
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("19")) {
                    LogUtil.i("video", "show the video" + msg.getContent());

                    // split takes a regular expression, so the pipe is escaped. Content without a
                    // pipe has no element 1, and that throw is caught by the outer try.
                    if (holder.videoView != null && holder.videoView.getPreUvimg() != null) {
                        // content is "<preview image>|<video path>"
                        String[] parms2 = msg.getContent().split("\\|");
                        ImageLoader.load(holder.videoView.getPreUvimg(), msg.getContent().split("\\|")[0]);

                        holder.videoView.setVideoPath(msg.getContent().split("\\|")[1]);
                    }
                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("1003")) {
                    LogUtil.i("video", "show the video" + msg.getContent());

                    if (holder.videoView != null && holder.videoView.getPreUvimg() != null) {
                        // 1003 content is "<video>`<text>". The video part is cut again at its
                        // first underscore. Example: "v.mp4_15`hi" gives the path "v.mp4" and the
                        // text "hi".
                        String vidoPath = msg.getContent().split("`")[0];
                        String vidoText = msg.getContent().split("`")[1];
                        holder.videoView.setVideoPath(vidoPath.split("_")[0]);
                        holder.imgTextContent.setText(vidoText);
                    }
                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("1004")) {

                    // 1004 rows show only the unread dot. Their content, "<path>_<duration>", is
                    // parsed when clicked, in TextVoiceClickListener.
                    if (holder.voiceNewDot != null) {
                        if (msg.getMsgStatus() == 1) {
                            holder.voiceNewDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.voiceNewDot.setVisibility(View.GONE);
                        }
                    }

                    if (holder.voiceIcon != null && holder.contentLayout != null) {
                        holder.contentLayout
                                .setOnClickListener(new TextVoiceClickListener(this, holder, msg));
                    }

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("1005")) {
                    if (!StringUtil.isEmpty(inbox.getReceiveIcon()) && holder.textImgIcon != null) {
                        PicassoUtil.loadAvatarImg(inbox.getReceiveIcon(), holder.textImgIcon, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
                    }

                    String picPath = msg.getContent().split("`")[0];
                    String picText = msg.getContent().split("`")[1];
                    if (!StringUtil.isEmpty(picPath) && picPath.startsWith("http://")) {
                        if (holder.picImage != null) {
                            PicassoUtil.loadRoundCornerImg(picPath, holder.picImage, UIUtils.dip2px(150), UIUtils.dip2px(150), R.drawable.default_pic, R.drawable.default_pic);
                        }
                    } else {
                        if (holder.picImage != null) {
                            PicassoUtil.loadRoundCornerImg(new File(picPath), holder.picImage, UIUtils.dip2px(150), UIUtils.dip2px(150), R.drawable.default_pic, R.drawable.default_pic);
                        }
                    }
                    holder.imgTextContent.setText(picText);

                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("1218")) {


                } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("1219")) {


                } else {
                    // Any other code shows its raw content with smiley spans. This includes the
                    // text types whose ext is not IMG or TXT.
                    if (holder.contentText != null)
                        holder.contentText.setText(smileyParser
                                .addSmileySpansWithoutScal(msg.getContent()));
                }
            }
            // A second pass sets per-type extras, such as picture visibility, grade layout, and
            // card info, after the content pass above.
            if (msg.getMsgType().equals("4")) {
                LogUtil.i("message.getTypeId()", msg.getMsgType());
                if (holder.contentImage != null) {
                    holder.contentImage.setVisibility(View.GONE);
                }
                if (holder.extText != null) {
                    holder.extText.setVisibility(View.GONE);
                }
                if (msg != null) {
                    // Type 4 shows its picture only when getPic is non-empty, as a round image.
                    // Otherwise the picture view is hidden, so recycled rows do not keep an old
                    // image visible.
                    if (!StringUtil.isEmpty(msg.getPic())) {
                        if (holder.contentImage != null) {
                            holder.contentImage.setVisibility(View.VISIBLE);
                            PicassoUtil.loadRoundImg(msg.getPic(), holder.contentImage);
                        }
                    } else {
                        if (holder.contentImage != null) {
                            holder.contentImage.setVisibility(View.GONE);
                        }

                    }

                    if (!StringUtil.isEmpty(msg.getExt())) {
                        if (holder.extText != null) {
                            holder.extText.setVisibility(View.VISIBLE);
                            holder.extText.setText(msg.getExt());
                        }
                    } else {
                        if (holder.extText != null) {
                            holder.extText.setVisibility(View.GONE);
                        }
                    }

                }

            } else if (msg.getMsgType().equals("5")) {
                if (holder.contentImage != null) {
                    holder.contentImage.setVisibility(View.GONE);
                }
                if (msg != null) {
                    if (!StringUtil.isEmpty(msg.getPic())) {
                        if (holder.contentImage != null) {
                            holder.contentImage.setVisibility(View.VISIBLE);
                            PicassoUtil.loadRoundImg(msg.getPic(), holder.contentImage);

                        }
                    } else {
                        if (holder.contentImage != null) {
                            holder.contentImage.setVisibility(View.GONE);
                        }

                    }


                }
            } else if (msg.getMsgType().equals("6")) {

                // Type 6 score rows always reveal the grade layout when the layout has one.
                if (holder.gradeLayout != null) {
                    holder.gradeLayout.setVisibility(View.VISIBLE);
                }

            } else if (msg.getMsgType().equals("-401")) {
                // The card icon is loaded at 77 by 77 raw pixels, unlike the dip2px sizes used
                // elsewhere.
                if (holder.cardIcon != null && !StringUtil.isEmpty(inbox.getReceiveIcon())) {
                    PicassoUtil.loadRoundImg(inbox.getReceiveIcon(), holder.cardIcon, 77, 77, R.drawable.default_usericon, R.drawable.default_usericon);
                }
                if (holder.cardText != null) {
                    // The card text is ext with each '#' turned into a line break. If ext is null,
                    // replace throws, the catch keeps temp as null, and the card text is cleared.
                    String temp = msg.getExt();
                    try {
                        temp = msg.getExt().replace("#", "\n");
                    } catch (Exception e) {
                    }
                    holder.cardText.setText(temp);
                }
            } else if (!StringUtil.isEmpty(msg.getMsgType()) && msg.getMsgType().equals("-510")) {
                // The gift picture stays visible only for ext "IMG", which matches the load done
                // in the content pass.
                if (!StringUtil.isEmpty(msg.getExt()) && msg.getExt().equals("IMG")) {
                    if (holder.contentImage != null) {
                        holder.contentImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.contentImage != null) {
                        holder.contentImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // All other types hide the picture and ext views, so recycled views reset them.
                if (holder.contentImage != null) {
                    holder.contentImage.setVisibility(View.GONE);
                }
                if (holder.extText != null) {
                    holder.extText.setVisibility(View.GONE);
                }

            }

            if (null != msg) {
                // Status icons apply only to the sender's own rows. Status 1 shows the spinner,
                // status 4 shows the retry icon, and any other status, such as 3 from
                // updateMyMsgStatus, hides both.
                if (msg.getSendId().equals(currentUserId)) {
                    LogUtil.i(TAG, "messageStatus_" + msg.getMsgStatus());
                    if (msg.getMsgStatus() == 1) {
                        holder.sendingIcon.setVisibility(View.VISIBLE);
                        holder.failIcon.setVisibility(View.GONE);
                    } else if (msg.getMsgStatus() == 4) {
                        holder.sendingIcon.setVisibility(View.GONE);
                        holder.failIcon.setVisibility(View.VISIBLE);
                        // The retry listener captures the position at bind time and passes it with
                        // the message to the presenter.
                        holder.failIcon.setOnClickListener(new RepeatSendClickListener(this, position, msg));
                    } else {
                        holder.sendingIcon.setVisibility(View.GONE);
                        holder.failIcon.setVisibility(View.GONE);
                    }
                }
            }

            // While payment is required, the content mask routes taps to PayClickListener. The
            // listener is not cleared once payment is no longer required.
            if (isPayRequired() && holder.contentMask != null) {
                holder.contentMask.setOnClickListener(new PayClickListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Parses the message content into the given class with a new Gson. Malformed JSON or a type
     * mismatch is logged and gives null, and Gson also returns null for null content.
     */
    private static <T> T parseContent(MessageView msg, Class<T> clazz) {
        T recs = null;
        try {
            Gson gson = new Gson();
            recs = gson.fromJson(msg.getContent(), clazz);

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.i(TAG, ex.getMessage());

        }
        return recs;
    }

    /**
     * Replaces the whole list with the given messages and redraws. A null argument is ignored and
     * leaves the current rows in place.
     */
    public void addData(ArrayList<MessageView> ms) {
        if (ms != null && messages != null) {

            messages.clear();
            messages.addAll(ms);
            notifyDataSetChanged();

        }
    }


    /**
     * Empties the list without calling notifyDataSetChanged, so the ListView changes only at the
     * next notify.
     */
    public void clearData() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Appends and redraws, then returns indexOf(msg). That is the new last index unless an equal
     * message is already in the list, and -1 when msg is null.
     */
    public int addNewMsg(MessageView msg) {
        int index = -1;
        if (msg != null && messages != null) {
            messages.add(msg);
            notifyDataSetChanged();
            index = messages.indexOf(msg);
        }
        return index;
    }

    /**
     * Sets the status on the row at that position, which must be within the list, and always
     * redraws afterwards.
     */
    public void refreshMsgStatus(int position, int status) {
        if (messages != null) {
            MessageView msg = messages.get(position);
            if (msg != null) {
                msg.setMsgStatus(status);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Sets status 3 on every message sent by the current user. getView treats 3 as neither sending
     * nor failed, so both status icons disappear. A logged-in user is required here.
     */
    public void updateMyMsgStatus() {
        String currUserId = MyApplication.getInstance().getUser_2()
                .getUserId();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getSendId().equals(currUserId)) {
                messages.get(i).setMsgStatus(3);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The argument is not used. A message is posted to the handler, so the reload runs later on
     * the thread whose looper the handler was bound to when the adapter was created.
     */
    public void refresh(MessageInboxView inbox) {
        Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter.
     * Message 0 reloads the conversation, and other codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Works out the peer's id: if the inbox's receive id is the current user, the
                    // peer is inbox.getUserId(); otherwise it is the receive id.
                    String currUserId = inbox.getReceiveId().equals(
                            MyApplication.getInstance().getUser_2()
                                    .getUserId()) ? inbox.getUserId() : inbox
                            .getReceiveId();
                    // Reads that peer's stored messages and hands them to addData, which replaces
                    // the list and redraws.
                    ArrayList<MessageView> anewMsgs = MessageContract.getMsgByPage(UIUtils.getContentResolver(),
                            currUserId, 0, 0);
                    addData(anewMsgs);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The avatar shadow is shown only when the inbox flag isShadowShow is 1 and the conversation
     * has fewer than 6 stored messages. For example, 5 messages show it and 6 hide it. Any other
     * flag value hides it.
     */
    public void removeShadow(ImageView avatarShadow, MessageInboxView chatInbox) {
        if (chatInbox.isShadowShow() == 1 && null != avatarShadow) {
            String currUserId = chatInbox.getReceiveId().equals(
                    MyApplication.getInstance().getUser_2()
                            .getUserId()) ? chatInbox.getUserId() : chatInbox
                    .getReceiveId();
            ArrayList<MessageView> msgs = MessageContract.getMsgByPage(UIUtils.getContentResolver(),
                    currUserId, 0, 0);
            if (msgs.size() >= 6) {
                avatarShadow.setVisibility(View.GONE);
            } else {
                avatarShadow.setVisibility(View.VISIBLE);
            }

        } else {
            if (avatarShadow != null) {
                avatarShadow.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Callback shape for asking a host to resend the message at a list position.
     */
    public interface ChatAdapterListener {
        void repeatSend(int position, MessageView msg);
    }


    /**
     * The frame animation of the voice icon currently playing. Each voice click listener stops it
     * before starting another, so only one of these animations runs at a time.
     */
    AnimationDrawable playingDrawable;

    public void setPresenter(ChatAuthPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * True only when the inbox's getIsCreate is not 1, a user exists with sex 0, and the stored
     * pay status is not 1. For example, isCreate 0, sex 0, and pay status 0 gives true; a pay
     * status of 1 gives false.
     */
    private boolean isPayRequired() {
        boolean shouldPay = false;
        if (inbox.getIsCreate() != 1) {
            User user = MyApplication.getInstance().getUser_2();
            boolean isSexZero = false;
            if (user != null && user.getSex() == 0) {
                isSexZero = true;
            }
            if (isSexZero) {
                if (SharePreferenceUtil.getPayStatus() != 1) {
                    shouldPay = true;
                }
            }
        }
        return shouldPay;
    }

    /**
     * Plays the local audio path stored as the content of a type 18 message.
     */
    static final class AudioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Stops the animation of any earlier clip, so only the newly tapped row animates.
            if (null != adapter.playingDrawable) {
                adapter.playingDrawable.stop();
                adapter.playingDrawable = null;
            }

            // The voice icon's background must be an AnimationDrawable. It is started before
            // playback, and PlayStateListener stops it when play ends or fails.
            adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                    .getBackground();
            adapter.playingDrawable.start();
            adapter.mediaPlayer.startPlay(msg.getContent(),
                    new PlayStateListener(adapter, adapter.playingDrawable));

            // Marks the clip as heard, both in memory and in the database, so the unread dot is
            // hidden on the redraw and after a reload.
            msg.setMsgStatus(0);
            adapter.notifyDataSetChanged();
            MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

        }

        final ChatAuthAdapter adapter;
        final ChatAuthAdapter.ViewHolder holder;
        final MessageView msg;



        AudioClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, MessageView message) {
            this.adapter = adapter;
            this.holder = holder;
            this.msg = message;
        }

    }

    /**
     * Opens the other party's space, picking the peer id with the same rule as the handler reload.
     */
    static final class AvatarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ToolsUtil.startSpaceActivity(adapter.inbox.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? adapter.inbox.getUserId() : adapter.inbox.getReceiveId(), true);
        }

        final ChatAuthAdapter adapter;

        AvatarClickListener(ChatAuthAdapter adapter) {
            this.adapter = adapter;
        }

    }

    static final class PayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Acts only when the pay status is exactly 0, while isPayRequired treats any value
            // other than 1 as unpaid. The presenter must also be set.
            if (SharePreferenceUtil.getPayStatus() == 0) {
                if (adapter.presenter != null) {
                    adapter.presenter.gotoPay();
                }
            }
        }

        final ChatAuthAdapter adapter;

        PayClickListener(ChatAuthAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Ties one playback to its icon animation. Returning to IDLE_STATE or any error stops that
     * drawable, and progress updates are ignored.
     */
    static final class PlayStateListener implements MediaPlayUtils.OnStateChangedListener {

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case IDLE_STATE:
                    drawable.stop();

                    LogUtil.i(ChatAuthAdapter.TAG, " 停止，, entity  >>>> ");
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onPlayingProgress(int current, int total, float ratio) {

        }

        @Override
        public void onError(MediaPlayUtils.State state) {
            // Errors also show a toast. DOWNLOAD_ERROR gets a fixed text, and other states have
            // the state name appended.
            drawable.stop();
            if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                UIUtils.showToastSafe("播放错误DD");
            } else {
                UIUtils.showToastSafe("播放错误 " + state);
            }
        }

        final ChatAuthAdapter adapter;
        final AnimationDrawable drawable;

        PlayStateListener(ChatAuthAdapter adapter, AnimationDrawable drawable) {
            this.adapter = adapter;
            this.drawable = drawable;
        }
    }

    /**
     * Plays the URL from the Pursue parsed at bind time for the voice codes -504, -505, -508,
     * -509, and -518.
     */
    static final class PursueVoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (null != adapter.playingDrawable) {
                adapter.playingDrawable.stop();
                adapter.playingDrawable = null;
            }

            adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                    .getBackground();
            adapter.playingDrawable.start();
            adapter.mediaPlayer.startPlay(pursue.getUrl(),
                    new PlayStateListener(adapter, adapter.playingDrawable));

            // Sets the same status 0 in memory and in the database as the other voice listeners,
            // which clears the unread dot.
            msg.setMsgStatus(0);
            adapter.notifyDataSetChanged();
            MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

        }

        final ChatAuthAdapter adapter;
        final Pursue pursue;
        final ChatAuthAdapter.ViewHolder holder;
        final MessageView msg;

        PursueVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, Pursue pursue, MessageView message) {
            this.adapter = adapter;
            this.holder = holder;
            this.pursue = pursue;
            this.msg = message;
        }

    }

    /**
     * Plays the audio path that getView cut from the -512 question text, and then marks the
     * message as heard.
     */
    static final class QaVoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (null != adapter.playingDrawable) {
                adapter.playingDrawable.stop();
                adapter.playingDrawable = null;
            }

            adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                    .getBackground();
            adapter.playingDrawable.start();
            adapter.mediaPlayer.startPlay(audioPath,
                    new PlayStateListener(adapter, adapter.playingDrawable));

            msg.setMsgStatus(0);
            adapter.notifyDataSetChanged();
            MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);
        }

        final ChatAuthAdapter adapter;
        final ChatAuthAdapter.ViewHolder holder;
        final String audioPath;
        final MessageView msg;



        QaVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, String path, MessageView message) {
            this.adapter = adapter;
            this.holder = holder;
            this.audioPath = path;
            this.msg = message;
        }

    }

    /**
     * Holds the failed message and its bind-time position. A tap passes both, with the message's
     * receive id, to the presenter's resend entry point.
     */
    static final class RepeatSendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (adapter.presenter != null) {
                adapter.presenter.chatPreRepeatSendMsg(position, msg.getReceiveId(), msg);
            }

        }

        final ChatAuthAdapter adapter;
        final int position;

        final MessageView msg;

        RepeatSendClickListener(ChatAuthAdapter adapter, int position, MessageView msg) {
            this.adapter = adapter;
            this.position = position;
            this.msg = msg;
        }

    }

    /**
     * Plays a 1004 voice message. Unlike the other listeners, it works out the audio path from the
     * content at click time.
     */
    static final class TextVoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (null != adapter.playingDrawable) {
                adapter.playingDrawable.stop();
                adapter.playingDrawable = null;
            }

            adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                    .getBackground();
            adapter.playingDrawable.start();
            // content is "<audio path>_<duration>"
            String content = msg.getContent();
            // Cuts at the last underscore. Example: "rec/a_b_7" gives the path "rec/a_b", and the
            // trailing "7" is dropped.
            int position = content.lastIndexOf("_");
            String audioPath = msg.getContent().substring(0, position);
            adapter.mediaPlayer.startPlay(audioPath,
                    new PlayStateListener(adapter, adapter.playingDrawable));


            msg.setMsgStatus(0);
            adapter.notifyDataSetChanged();
            MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

        }

        final ChatAuthAdapter adapter;
        final ChatAuthAdapter.ViewHolder holder;
        final MessageView msg;



        TextVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, MessageView message) {
            this.adapter = adapter;
            this.holder = holder;
            this.msg = message;
        }

    }
}
