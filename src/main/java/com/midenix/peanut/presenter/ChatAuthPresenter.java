/*
 * Drives a one-to-one chat screen: it works out the other participant from an inbox entry, loads
 * stored history into a ChatAuthAdapter, and writes outgoing text, picture, audio and video
 * messages to the local message table. Database work runs in AsyncTask subclasses off the UI
 * thread, while adapter and view updates happen in onPostExecute or in network callbacks. A text
 * send inserts a row first, then hands it to the chat model, whose anonymous Presenter callbacks
 * rewrite that row's status by its local id. getMsgs must be called with a non-null inbox entry
 * before any send or hasOneOrTwo, because those read inboxView and chatUserId.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.adapter.ChatAuthAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.IChatModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.impl.ChatModelImpl;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.ImageReduce;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.IChatAuthView;

import java.util.ArrayList;

public class ChatAuthPresenter extends Presenter {

	IChatAuthView view;
	private IChatModel model;
	private ChatAuthAdapter adapter;
	/**
	 * The conversation being shown; getMsgs sets it, and every message-building task reads it to
	 * fill in the receiver, nickname and avatar.
	 */
	private MessageInboxView inboxView;
	private boolean isFirst;
	private int pageIndex;
	/**
	 * Id of the other participant; getMsgs works it out and hasOneOrTwo queries by it.
	 */
	private String chatUserId;

	public ChatAuthPresenter(IChatAuthView view) {
		super();
		this.view = view;
		model = new ChatModelImpl();
	}

	/**
	 * Builds a new adapter for the given inbox entry and starts loading its history; a null entry
	 * still overwrites inboxView and isFirst but starts no load.
	 */
	public void getMsgs(final MessageInboxView inboxView, boolean isFirst) {
		this.inboxView = inboxView;
		this.isFirst = isFirst;
		if (inboxView != null) {
			adapter = new ChatAuthAdapter(inboxView);
			adapter.setPresenter(this);
			view.setAdapter(adapter);
			// The other party is whichever side is not the logged-in user: with userId A,
			// receiveId B and current user B, the chat is with A; with any other current user it
			// is B.
			chatUserId = inboxView.getReceiveId().equals(
					MyApplication.getInstance().getUser_2().getUserId()) ? inboxView
					.getUserId() : inboxView.getReceiveId();
			// The history load runs off the UI thread and reports back through
			// LoadMsgsTask.onPostExecute.
			new LoadMsgsTask().execute(chatUserId);
		}
	}

	public IChatAuthView getmView() {
		return view;
	}

	/**
	 * 回答问答
	 * 
	 * @param content
	 * @param id
	 * @param type
	 */
	public void ansQa(String content, long id, int type) {
		// Passing this as the callback sends the reply to this presenter's onSuccess/onFailure,
		// which act only on the history response.
		model.ansQA(content, id, type, this);
	}

	/**
	 * 发送消息，先存入数据库再发送
	 * 
	 * @param receiveId
	 * @param content
	 * @param msgType
	 */
	public void chatPreSendMsg(String receiveId, final String content,
			String msgType) {
		try {
			// A new task is created on each call, and any exception from execute is only logged.
			new SendMsgTask().execute(receiveId, content, msgType);
		} catch (Exception e) {
			LogUtil.e(TAG, "the send msg error");
		}
	}

	/**
	 * 接收到消息后 刷新列表
	 * 
	 * @param msg
	 */
	public void refresh(MessageInboxView msg) {
		// Incoming messages are ignored here until getMsgs has built an adapter.
		if (adapter != null) {
			adapter.refresh(msg);
		}
	}

	/**
	 * 发消息之前先放入到数据库
	 */
	public void createLocalMsg(String toUserId, String content, String msgType,
			int msgId) {
		// Unlike SendMsgTask, this task only stores the row, with status 2, and sends nothing over
		// the network.
		new AsyncTask<Void, Void, Void>() {
			MessageView message = null;

			@Override
			protected Void doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				message = new MessageView();
				String userId = MyApplication.getInstance().getUser_2()
						.getUserId();
				// When the in-memory user has no id, this falls back to the most recently stored
				// user; if that id is also empty, the row is still written and only a log line
				// notes it.
				if (StringUtil.isEmpty(userId)) {
					userId = PeanutContract.getNewestUser(
							MyApplication.getInstance().getContentResolver())
							.getUserId();
				}
				String receiveId = inboxView.getReceiveId().equals(userId) ? inboxView
						.getUserId() : inboxView.getReceiveId();
				if (StringUtil.isEmpty(userId)) {
					LogUtil.i(TAG, "my userId is null");
				}
				message.setSendId(userId);
				message.setReceiveId(receiveId);
				message.setContent(content);
				message.setMsgType(msgType);
				// Type "16" also flags the row through setIsScreate(1).
				if (!StringUtil.isEmpty(msgType)
						&& msgType.equals("16")) {
					message.setIsScreate(1);
				}
				message.setMsgStatus(2);
				message.setSendTime(System.currentTimeMillis());
				message.setNickName(inboxView.getReceiveNickName());
				message.setAvatar(inboxView.getReceiveIcon());
				// A non-zero msgId first sets the extension field of that existing row to YES;
				// zero skips this update.
				if (msgId != 0) {
					MessageContract.updateMsgExtById(UIUtils
							.getContentResolver(), msgId, "YES");
				}
				MessageContract.insertChatMsg(MyApplication
						.getInstance().getContentResolver(), message);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				LogUtil.i(TAG, "创建成功");
			}
		}.execute();
	}

	/**
	 * 触发送礼物带的消息
	 * 
	 * @param giftId
	 */
	public void triggerGiftMsg(String giftId) {
		// The reply comes back to this presenter's callbacks, which ignore it unless it is the
		// history response.
		model.triggerGiftMsg(giftId, this);
	}

	/**
	 * 提交实名认证
	 */
	public void uploadIdNo() {
		if (view != null) {
			view.openUploadIDNo();
		}
	}

	/**
	 * 付费
	 */
	public void gotoPay() {
		if (view != null) {
			view.directPay();
		}
	}

	/**
	 * 发送照片消息
	 * 
	 * @param receiveId
	 * @param isScreate
	 */
	public void sendPicMsg(String receiveId, final String isScreate) {
		// Reads the shared selection list in Constants; it is copied and then cleared, so a later
		// call cannot send the same images again.
		if (CollectionUtils.isEmpty(Constants.mSelectedImage)) {
			LogUtil.i(TAG, "the pic list is null !!");
		} else {
			ArrayList<String> list = new ArrayList<String>(
					Constants.mSelectedImage);
			Constants.mSelectedImage.clear();
			LogUtil.i(TAG, String.format("the pic list size is %1$s",
					list.size()));
			// Only the first selected image is used, and its compressed copy is named after the
			// current time in milliseconds.
			String picName = FileUtil.getPicDir() + System.currentTimeMillis()
					+ ".jpg";
			// Compression runs on the calling thread, before the database task starts.
			String newFilePath = ImageReduce.compressImage(list.get(0),
					picName);
			try {
				new SavePicMsgTask().execute(receiveId, newFilePath, isScreate);
			} catch (Exception e) {
				LogUtil.e(TAG, "the send msg error");
			}
		}
	}

	/**
	 * 发送语音消息
	 * 
	 * @param receiveId
	 * @param content
	 * @param audio
	 * @param isScreate
	 */
	public void sendAudioMsg(String receiveId, String content, long audio,
			String isScreate) {
		// The duration is turned into a string because all of this task's parameters are String.
		new SaveAudioMsgTask().execute(receiveId, content, String.valueOf(audio),
				isScreate);
	}

	public void sendVideoMsg(String receiveId, String content, long video,
			String isScreate) {
		new SaveVideoMsgTask().execute(receiveId, content,
				String.valueOf(video), isScreate);
	}

	@Override
	final void onEvent(String msgName) {
		super.onEvent(msgName);
	}

	@Override
	public boolean onStart(String msgName) {
		super.onStart(msgName);
		return true;
	}

	@Override
	public boolean onSuccess(final String msgName, BaseResponse basePacket) {
		// Only the history response is handled, and only when the base class has not already
		// consumed it; the method returns true in every case.
		if (!super.onSuccess(msgName, basePacket) && msgName == "/msg/getMsg.gg") {
			if (basePacket instanceof GetMsgReponse) {
				final GetMsgReponse response = (GetMsgReponse) basePacket;
				LogUtil.i(TAG, "save the history chat data from server");
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ArrayList<MessageView> msgList = response.getMsgList();
						// Marks the last unreadCount entries with status 2: with 5 messages and 2
						// unread, indices 4 and 3 change; with 7 unread, indices 4 down to 0
						// change and the guard skips the negative indices.
						if (response.getUnreadCount() > 0 && msgList != null
								&& msgList.size() > 0) {
							LogUtil.i(TAG, "the unreadcount size is ::"
									+ response.getUnreadCount());
							// 最后的未读消息标记状态
							for (int i = 0; i < response.getUnreadCount(); i++) {
								int index = msgList.size() - i - 1;
								if (index >= 0) {
									msgList.get(index).setMsgStatus(2);
								}
							}
						}
						return null;
					}

				}.execute();
				// Clears the unread counter on the inbox entry right away, without waiting for the
				// background task.
				if (inboxView != null) {
					inboxView.setUreadCount(0);
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		// Network failures of requests that use this presenter as the callback are ignored and
		// reported as handled.
		return true;
	}

	/**
	 * Loads one page of stored messages for the participant id passed to execute and appends it to
	 * the adapter.
	 */
	final class LoadMsgsTask extends AsyncTask<String, Void, ArrayList<MessageView>> {

		@Override
		protected void onPreExecute() {
			LogUtil.i(TAG, "begin init chat list !!");
		}

		@Override
		protected ArrayList<MessageView> doInBackground(String... params) {
			// isLikeMe 0 means not yet resolved; the like table replaces it with 1 or -1, so the
			// lookup runs once for each inbox entry object.
			if(inboxView.isLikeMe() == 0){
				if(LikeContract.isLikeMe(UIUtils.getContentResolver(), inboxView.getReceiveId(), inboxView.getUserId())){
					inboxView.setIsLikeMe(1);
				}else{
					inboxView.setIsLikeMe(-1);
				}
			}
			// Reads a page of 20 messages at the current pageIndex.
			return model.getMsgFromDb(params[0],
					20, pageIndex);
		}

		@Override
		protected void onPostExecute(final ArrayList<MessageView> result) {
			if (result != null && result.size() > 0) {
				LogUtil.i(TAG, "the msg db size is ::" + result.size());
				adapter.addData(result);
				// Scrolls to the newest entry only when rows were added.
				view.setListShowLast();
			} else {
				LogUtil.i(TAG, "the msg db size is 0!!");
			}
		}

	}

	/**
	 * Inserts a text message in the background, then sends it from the UI thread using the new row
	 * id.
	 */
	final class SendMsgTask extends
			AsyncTask<String, Void, Integer> {
		MessageView message = null;

		@Override
		protected Integer doInBackground(String... params) {
			LogUtil.i(TAG, "insert msg into db start");
			message = new MessageView();
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			if (StringUtil.isEmpty(userId)) {
				userId = PeanutContract.getNewestUser(
						MyApplication.getInstance().getContentResolver())
						.getUserId();
			}
			String receiveId = inboxView.getReceiveId().equals(userId) ? inboxView
					.getUserId() : inboxView.getReceiveId();
			if (StringUtil.isEmpty(userId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + params[0] + "my id ="
					+ userId);
			message.setSendId(userId);
			message.setReceiveId(receiveId);
			message.setContent(params[1]);
			message.setMsgType(params[2]);
			if (!StringUtil.isEmpty(params[2])
					&& params[2].equals("16")) {
				message.setIsScreate(1);
			}
			// Status 1 marks a send in progress; the callbacks below move the row to 2 on success
			// or to 4 on any failure.
			message.setMsgStatus(1);
			message.setSendTime(System.currentTimeMillis());
			message.setNickName(inboxView.getReceiveNickName());
			message.setAvatar(inboxView.getReceiveIcon());
			// The insert returns the local row id, which every later status update uses.
			return MessageContract.insertChatMsg(MyApplication
					.getInstance().getContentResolver(), message);

		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.i(TAG, "insert msg into db end and id =" + result);
			// The row id becomes the client id, so the server reply can refer to the same row.
			message.setClientMsgId(result);
			view.setListShowLast();
			if (model != null && message != null) {
				model.sendMsg(result, message, new Presenter() {
					@Override
					public boolean onSuccess(String url, BaseResponse basePacket) {
						SendMsgResponse sendMsgResponse = (SendMsgResponse) basePacket;
						// On status -71 the row is marked 4, the stored pay status is reset to 0,
						// and the view is asked to prompt for payment.
						if (sendMsgResponse.getStatus() == -71) {
							// 需要付费
							MessageContract.updateMsgStatus(MyApplication
									.getInstance().getContentResolver(), "",
									result, 4,
									System.currentTimeMillis());
							SharePreferenceUtil.savePayStatus(0);
							if (view != null) {
								view.needToPay();
							}
						} else if (sendMsgResponse.getStatus() == -72) {
							// On status -72 the row is marked 4 but takes the server message id
							// from the reply.
							MessageContract.updateMsgStatus(MyApplication
									.getInstance().getContentResolver(),
									sendMsgResponse.getMsgId(), result,
									4,
									System.currentTimeMillis());
						} else if (sendMsgResponse.getErrorCode() == 0) {
							LogUtil.i("onPostExecute",
									"the msg send success and msdId ="
											+ sendMsgResponse.getMsgId()
											+ "and _id ="
											+ sendMsgResponse.getClientMsgId()
											+ "sendtime = "
											+ sendMsgResponse.getSendTime());
							// On success the row gets status 2 with the server's id and sent time,
							// and the contact's relation tag is set to 1, both off the UI thread.
							new AsyncTask<Void, Void, Void>() {

								@Override
								protected Void doInBackground(Void... params) {
									MessageContract.updateMsgStatus(
											MyApplication.getInstance()
													.getContentResolver(),
											sendMsgResponse.getMsgId(),
											sendMsgResponse.getClientMsgId(),
											2,
											sendMsgResponse.getSentTime());
									ContactsContract.updateRelationTag(
											UIUtils.getContentResolver(),
											message.getReceiveId(),
											1);
									return null;
								}

							}.execute();
						} else {

							// Any other error code also marks the row 4, using the reply's sent
							// time.
							MessageContract.updateMsgStatus(MyApplication
									.getInstance().getContentResolver(),
									sendMsgResponse.getMsgId(), result,
									4,
									sendMsgResponse.getSentTime());
						}
						return true;
					}

					@Override
					public boolean onFailure(String url, HttpException e) {
						// A network failure marks the row 4 with the local time.
						MessageContract.updateMsgStatus(MyApplication
								.getInstance().getContentResolver(), "", result,
								4, System.currentTimeMillis());
						return true;
					}
				});
			}
		}

	}

	/**
	 * Resends an existing message under its stored client id, so the same row is updated, and
	 * copies each outcome into the adapter entry at position; here success is judged by an empty
	 * error message rather than by the error code.
	 */
	public void chatPreRepeatSendMsg(final int position, String receiveId,
			final MessageView message) {
		model.sendMsg(message.getClientMsgId(), message, new Presenter() {
			@Override
			public boolean onSuccess(String url, BaseResponse basePacket) {
				SendMsgResponse sendMsgResponse = (SendMsgResponse) basePacket;
				if (sendMsgResponse.getStatus() == -71) {
					MessageContract
							.updateMsgStatus(MyApplication.getInstance()
									.getContentResolver(), "",
									message.getClientMsgId(),
									4,
									System.currentTimeMillis());
					if (view != null) {
						view.needToPay();
					}
				} else if (sendMsgResponse.getStatus() == -72) {
					MessageContract.updateMsgStatus(MyApplication
							.getInstance().getContentResolver(), sendMsgResponse
							.getMsgId(), message.getClientMsgId(),
							4, System.currentTimeMillis());
				} else {
					if (StringUtil.isEmpty(sendMsgResponse.getErrorMsg())) {
						LogUtil.i(TAG,
								"the msg send success and msdId ="
										+ sendMsgResponse.getMsgId()
										+ "and _id ="
										+ sendMsgResponse.getClientMsgId());
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								MessageContract.updateMsgStatus(
										MyApplication.getInstance()
												.getContentResolver(),
										sendMsgResponse.getMsgId(),
										sendMsgResponse.getClientMsgId(),
										2,
										sendMsgResponse.getSentTime());
								return null;
							}

						}.execute();
						// The adapter status changes at once, while the database update runs in
						// the background.
						adapter.refreshMsgStatus(position, 2);
					} else {
						adapter.refreshMsgStatus(position,
								4);
						MessageContract.updateMsgStatus(MyApplication
								.getInstance().getContentResolver(),
								sendMsgResponse.getMsgId(),
								message.getClientMsgId(), 4,
								sendMsgResponse.getSentTime());
					}
				}
				return true;
			}

			@Override
			public boolean onFailure(String url, HttpException e) {
				adapter.refreshMsgStatus(position, 4);
				MessageContract.updateMsgStatus(MyApplication.getInstance()
						.getContentResolver(), "", message.getClientMsgId(),
						4, System.currentTimeMillis());
				return true;
			}
		});
	}

	/**
	 * Stores a picture message whose content is the compressed file path, with status 2; this task
	 * sends nothing over the network.
	 */
	final class SavePicMsgTask extends AsyncTask<String, Void, Integer> {
		MessageView message = null;

		@Override
		protected Integer doInBackground(String... params) {
			LogUtil.i(TAG, "insert msg into db start");
			message = new MessageView();
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			if (StringUtil.isEmpty(userId)) {
				userId = PeanutContract.getNewestUser(
						MyApplication.getInstance().getContentResolver())
						.getUserId();
			}
			String receiveId = inboxView.getReceiveId().equals(userId) ? inboxView
					.getUserId() : inboxView.getReceiveId();
			if (StringUtil.isEmpty(userId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + params[0] + "my id ="
					+ userId);
			message.setSendId(userId);
			message.setReceiveId(receiveId);
			message.setContent(params[1]);
			message.setMsgType(params[2]);
			if (!StringUtil.isEmpty(params[2])
					&& params[2].equals("16")) {
				message.setIsScreate(1);
			}
			message.setMsgStatus(2);
			message.setSendTime(System.currentTimeMillis());
			message.setNickName(inboxView.getReceiveNickName());
			message.setAvatar(inboxView.getReceiveIcon());
			return MessageContract.insertChatMsg(MyApplication
					.getInstance().getContentResolver(), message);

		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.i(TAG, "insert msg into db end and id =" + result);
		}

	}

	/**
	 * Checks the local history with chatUserId in a fixed priority order and passes the first
	 * matching code to showBottomBtn: -4, 2, 1, -3, 0, -1, otherwise -2.
	 */
	public void hasOneOrTwo() {
		new AsyncTask<String, Void, Integer>() {

			@Override
			protected Integer doInBackground(String... params) {
				if (MessageContract.hasWriteMsgType(
						UIUtils.getContentResolver(), chatUserId)) {
					// Order matters: if both a write-type and a 2-type message exist, -4 wins,
					// because the checks stop at the first true result.
					return -4;
				} else if (MessageContract.has2ZhuiType(
						UIUtils.getContentResolver(), chatUserId)) {
					return 2;
				} else if (MessageContract.has1ZhuiType(
						UIUtils.getContentResolver(), chatUserId)) {
					return 1;
				} else if (MessageContract.getQAANSTime(
						UIUtils.getContentResolver(), chatUserId)) {
					return -3;
				} else if (MessageContract.hasQAANSType(
						UIUtils.getContentResolver(), chatUserId)) {
					return 0;
				} else if (MessageContract.hasQAType(
						UIUtils.getContentResolver(), chatUserId)) {
					return -1;
				} else {
					return -2;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Runs on the UI thread, so the view can change its buttons directly.
				view.showBottomBtn(result);
			}

		}.execute();
	}

	/**
	 * Builds and stores an audio message row with status 2, following the same steps as
	 * SavePicMsgTask, with the content taken from the second argument.
	 */
	final class SaveAudioMsgTask extends AsyncTask<String, Void, Integer> {
		MessageView message = null;

		@Override
		protected Integer doInBackground(String... params) {
			LogUtil.i(TAG, "insert msg into db start");
			message = new MessageView();
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			if (StringUtil.isEmpty(userId)) {
				userId = PeanutContract.getNewestUser(
						MyApplication.getInstance().getContentResolver())
						.getUserId();
			}
			String receiveId = inboxView.getReceiveId().equals(userId) ? inboxView
					.getUserId() : inboxView.getReceiveId();
			if (StringUtil.isEmpty(userId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + params[0] + "my id ="
					+ userId);
			message.setSendId(userId);
			message.setReceiveId(receiveId);
			message.setContent(params[1]);
			message.setMsgType(params[3]);
			if (!StringUtil.isEmpty(params[3])
					&& params[3].equals("16")) {
				message.setIsScreate(1);
			}
			message.setMsgStatus(2);
			message.setSendTime(System.currentTimeMillis());
			message.setNickName(inboxView.getReceiveNickName());
			message.setAvatar(inboxView.getReceiveIcon());
			return MessageContract.insertChatMsg(MyApplication
					.getInstance().getContentResolver(), message);

		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.i(TAG, "insert msg into db end and id =" + result);
		}

	}

	/**
	 * Builds and stores a video message row with status 2, following the same steps as the audio
	 * task; nothing is sent over the network here.
	 */
	final class SaveVideoMsgTask extends AsyncTask<String, Void, Integer> {
		MessageView message = null;

		@Override
		protected Integer doInBackground(String... params) {
			LogUtil.i(TAG, "insert msg into db start");
			message = new MessageView();
			String userId = MyApplication.getInstance().getUser_2().getUserId();
			if (StringUtil.isEmpty(userId)) {
				userId = PeanutContract.getNewestUser(
						MyApplication.getInstance().getContentResolver())
						.getUserId();
			}
			String receiveId = inboxView.getReceiveId().equals(userId) ? inboxView
					.getUserId() : inboxView.getReceiveId();
			if (StringUtil.isEmpty(userId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + params[0] + "my id ="
					+ userId);
			message.setSendId(userId);
			message.setReceiveId(receiveId);
			message.setContent(params[1]);
			message.setMsgType(params[3]);
			if (!StringUtil.isEmpty(params[3])
					&& params[3].equals("16")) {
				message.setIsScreate(1);
			}
			message.setMsgStatus(2);
			message.setSendTime(System.currentTimeMillis());
			message.setNickName(inboxView.getReceiveNickName());
			message.setAvatar(inboxView.getReceiveIcon());
			return MessageContract.insertChatMsg(MyApplication
					.getInstance().getContentResolver(), message);

		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.i(TAG, "insert msg into db end and id =" + result);
		}

	}

}
