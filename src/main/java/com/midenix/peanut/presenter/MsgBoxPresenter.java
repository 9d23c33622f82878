/*
 * Loads the user's message inbox and lets the user change it. Inbox rows are read from a
 * content-resolver table on AsyncTask background threads and handed to the adapter. Server
 * requests go through the model with this presenter as callback, so each reply lands in onSuccess
 * or onFailure keyed by its request tag. A server inbox reply is written to the database, and a
 * confirmed delete removes the local row and then reloads the table. pendingDeleteIds matches
 * delete replies to ids in send order.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.adapter.Tab4ListAdapterCopy;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.IMsgBoxModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.MsgBoxModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.model.response.RecommendAreaUserResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IMsgBoxView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MsgBoxPresenter extends Presenter {
	public static final String TAG = MsgBoxPresenter.class.getSimpleName();
	/**
	 * Receives each database load through addAllData; created once here and kept for the
	 * presenter's lifetime.
	 */
	private Tab4ListAdapterCopy adapter;
	private IMsgBoxModel model = new MsgBoxModelImpl();
	private IMsgBoxView view;
	/**
	 * Ids of delete requests in flight, in the order they were sent. Each delete callback takes
	 * the oldest one to remove the local row.
	 */
	private final LinkedList<String> pendingDeleteIds = new LinkedList<String>();

	public MsgBoxPresenter(IMsgBoxView view) {
		this.view = view;
		this.adapter = new Tab4ListAdapterCopy();
	}

	public void getData() {
		// Each call starts a new task, and its result reaches the adapter on the main thread in
		// onPostExecute.
		new LoadDbMsgBoxTask().execute();
	}

	public void setUnReadCountZero(final MessageInboxView messageInbox) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				// Runs off the main thread and reports nothing back, so the list is not reloaded
				// after the count is cleared.
				ContactsContract.updateUnreadCountZero(UIUtils.getContentResolver(), messageInbox);
				return null;
			}
		}.execute();
	}

	final class LoadDbMsgBoxTask extends AsyncTask<Void, Void, List<MessageInboxView>> {
		@Override
		protected List<MessageInboxView> doInBackground(Void... params) {
			LogUtil.i(TAG, "start a task to get msgbox from local db");
			return model.getMsgInBoxFromDb();
		}

		@Override
		protected void onPostExecute(List<MessageInboxView> messageInboxBeans) {
			// A null or empty result shows the empty page and leaves the adapter unchanged.
			if (messageInboxBeans == null || messageInboxBeans.size() <= 0) {
				view.showEmptyPage();
			} else {
				LogUtil.i(TAG, "the db contained msgbox size is ::" + messageInboxBeans.size());
				// The cast needs the model to return an ArrayList; any other List type throws
				// ClassCastException here.
				adapter.addAllData((ArrayList<MessageInboxView>) messageInboxBeans);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	final void onEvent(String event){}

	/**
	 * 向服务器请求最新的消息通知
	 */
	public void getMsgInboxByUser() {
		LogUtil.i(TAG, "get msginbox by hand");
		// The reply arrives under the getMsgInbox tag in onSuccess, which writes it to the
		// database.
		model.getMsgInBoxFromServer(1, 100, view.getPortraitWidth(), view.getPortraitHigh(), this);
	}

	/**
	 * 删除会话 需要删除服务器和本地的 执行onSuccess()回调来删除对应项目
	 */
	public void deleteConversation(String inbondId) {
		if (model != null){
			// The id is queued before the request is sent, so it is already present when the
			// reply's callback polls it.
			pendingDeleteIds.add(inbondId);
			model.deleteMsgInbox(inbondId, this);
		}
	}

	@Override
	public boolean onStart(String tag) {
		return true;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		// The refresh indicator stops on every reply, delete replies included.
		view.stopRefresh();
		// The id is taken before the super.onSuccess check, so a delete reply the base class
		// handles still uses up its queued id and later replies stay matched. Example: deleting a
		// then b queues [a, b]; the first delete reply takes a and the second takes b.
		final String deleteId = "/msg/deleteMsgInbox.gg".equals(tag) ? pendingDeleteIds.poll() : null;
		if (!super.onSuccess(tag, response)) {
			if (tag == "/msg/getMsgInbox.gg") {
				if (response == null || !(response instanceof GetMsgInboxResponse)) {
					return true;
				}
				GetMsgInboxResponse getMsgInboxResponse = (GetMsgInboxResponse) response;
				// Error code -12 ends handling with nothing written to the database.
				if(getMsgInboxResponse.getErrorCode() == -12){
					return true;
				}
				final List<MessageInboxView> messageInboxBeans = getMsgInboxResponse.getListMsgBox(); // 更新数据库
				if (messageInboxBeans != null && messageInboxBeans.size() > 0) {
					LogUtil.i(TAG, "the msgbox size is ::" + messageInboxBeans.size());
					ContentResolver resolver=MyApplication.getInstance().getContentResolver();
					// Only the database is written here; the adapter is filled from the table by
					// LoadDbMsgBoxTask.
					ContactsContract.insertAllData(resolver,messageInboxBeans);
					}
			} else if (tag == "/msg/deleteMsgInbox.gg") {
				if (response instanceof CommonResponse) {
					// Status 1 means the server removed the conversation, and only then is the
					// local row deleted.
					if (((CommonResponse) response).getStatus() == 1) {
						//删除消息在服务器端成功，再删除本地
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								ContentResolver resolver = MyApplication.getInstance()
										.getContentResolver();
								ContactsContract.delectMsgInbox(resolver, deleteId);
								return null;
							}
							@Override
							protected void onPostExecute(Void v) {
								// Runs on the main thread after the background delete has
								// finished, so the reload no longer sees the removed row.
								new LoadDbMsgBoxTask().execute();
							}
						}.execute();

					} else {
						LogUtil.i(TAG, "delete msginbox fail !! ");
					}
				}
			}else if(tag.equals("/love/recommendArea.gg")){
				if(response instanceof  RecommendAreaUserResponse){
					ArrayList recommendAreans=((RecommendAreaUserResponse) response).getRecommendAreaUsers();
					if(recommendAreans!=null){
						LogUtil.i(TAG, "the recommend user is ::" + recommendAreans.size());
						// A null list is skipped, but an empty list is still passed to the view.
						view.setRecommendAreaData(recommendAreans);
					}

				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {
		view.stopRefresh();
		if ("/msg/deleteMsgInbox.gg".equals(tag)) {
			// A failed delete still drops the oldest queued id, so the queue stays in step with
			// the replies still outstanding.
			pendingDeleteIds.poll();
		}
		return true;
	}
	public void getRecommendArea(){
		if(model!=null){
			// Passes a 50dp size converted to pixels; the reply is handled in the recommendArea
			// branch of onSuccess.
			model.getRecommendArea(UIUtils.dip2px(50),this);
		}
	}
}
