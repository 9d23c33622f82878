/*
 * Drives the first tab's recommendation list. It requests recommended users and notes sized to the
 * view, fills a list adapter with them, and shows or hides an empty page. This presenter is the
 * callback for each request it starts, so onSuccess branches on the request tag to handle the
 * user-term filter update and the remind count, whose entries are written to the local database on
 * a background pool. As the adapter's listener it sends hi, like and note-praise requests. Each of
 * these has its own anonymous callback that refreshes the tapped row on status 1, and a successful
 * praise also stores an outgoing message row.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;
import android.view.View;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.adapter.Tab1ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.Advertisement;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.Tab1Model;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ITab1View;

import java.util.List;

/**
 * Listener of the adapter it creates, so row actions in the list come back to sayHi and
 * notePraise.
 */
public class Tab1Presenter extends Presenter implements
		Tab1ListAdapter.Tab1ListAdapterListener {

	private Tab1Model tab1Model;
	private ITab1View tab1View;
	/**
	 * Created once in the constructor and reused; each recommend response clears and refills it
	 * rather than replacing it.
	 */
	private Tab1ListAdapter tab1ListAdapter;

	public Tab1Presenter(ITab1View tab1View) {
		tab1Model = new Tab1Model();
		this.tab1View = tab1View;
		tab1ListAdapter = new Tab1ListAdapter(tab1View);
		// Registering here routes every row tap in the adapter back to this presenter.
		tab1ListAdapter.setAdapterListener(this);
	}

	/**
	 * The request carries the view's height and width as read at call time; the reply comes back
	 * through this presenter's onStart, onSuccess and onFailure.
	 */
	public void getData() {
		RecommendNotesViewResquest resquest = new RecommendNotesViewResquest();
		resquest.setHeight(tab1View.getHeight());
		resquest.setWidth(tab1View.getWidth());
		tab1Model.getData(resquest, this);
	}

	public Advertisement getAdvertisement(String url) {
		return null;
	}

	/**
	 * Shows the refresh indicator for any request that uses this presenter as callback, including
	 * the filter, remind and delete requests.
	 */
	@Override
	public boolean onStart(String tag) {
		tab1View.startRefreshUI();
		return true;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		// Stopped before the base check, so the indicator ends even when the base class consumes
		// the response and returns early.
		tab1View.stopRefreshUI();
		if (super.onSuccess(tag, response)) {
			return true;
		}
		if (tag == "/recommend/recommend.gg") {
			if (response instanceof RecommendResponse) {
				RecommendResponse success = (RecommendResponse) response;
				if (success == null) {
					return true;
				}
				// Clearing first makes a refresh replace the list; users are added before notes,
				// so user rows come first.
				tab1ListAdapter.clearData();
				if (success.getRecommendUsers() != null
						&& success.getRecommendUsers().size() > 0) {
					tab1ListAdapter.addData(success.getRecommendUsers());
					LogUtil.i(
							TAG,
							"the recommend people notes is ::"
									+ success.getRecommendUsers().size());
				} else {
					LogUtil.i(TAG, "the recommend people user is null");
				}
				if (success.getRecommendNotes() != null
						&& success.getRecommendNotes().size() > 0) {
					tab1ListAdapter.addData(success.getRecommendNotes());
					LogUtil.i(
							TAG,
							"the recommend people notes is ::"
									+ success.getRecommendNotes().size());
				} else {
					LogUtil.i(TAG, "the recommend people notes is null");

				}
				// The adapter is handed to the view after every recommend response, then the empty
				// page is chosen from the combined count: 0 users and 0 notes shows it, 2 users
				// and 0 notes hides it.
				tab1View.SetAdapter(tab1ListAdapter);
				if (tab1ListAdapter.getCount() == 0) {
					tab1View.showEmptyPage();
				} else {
					tab1View.hiddenEmptyPage();
				}
			}
		} else if (tag == "/recommend/updateUserTerm.gg") {
			if (response instanceof CommonResponse) {
				CommonResponse success = (CommonResponse) response;

				// Status 1 means the new terms were saved, and the view then refilters its
				// recommend data.
				if (success.getStatus() == 1) {
					showMessage("筛选成功");
					tab1View.FilterRecommondData();
				} else {
					showMessage("筛选失败");
				}

			}
		} else if ("/bbs/getBbsUserRemind.gg".equals(tag)) {
			if (response instanceof GetBbsUserRemindResponse) {
				GetBbsUserRemindResponse success = (GetBbsUserRemindResponse) response;
				// Declared final so the runnable below can capture it and write it after this
				// method returns.
				final List<BbsUserRemindView> remindViews = success
						.getRemindViewList();
				if (remindViews == null) {
					tab1View.refreshReminds(false);
					return true;
				}
				// This drops every null entry before the count below.
				while (remindViews.remove(null)) {
				}
				// Example: a list of [null, r1] shrinks to [r1] with size 1, so the remind flag is
				// set and r1 is stored; [null] shrinks to empty and clears the flag.
				if (remindViews.size() > 0) {
					tab1View.refreshReminds(true);
					// store the reminds in the local database off the UI thread
					ThreadManager.getLongPool().execute(new Runnable() {
						@Override
						public void run() {
							TopicModelImpl topicModel = new TopicModelImpl();
							topicModel.bulkInsertTopicAlerts(
									UIUtils.getContentResolver(), remindViews);
						}
					});

				} else {
					tab1View.refreshReminds(false);
				}

			}
		}

		return true;
	}

	/**
	 * Stops the indicator and returns true without calling the base onFailure.
	 */
	@Override
	public boolean onFailure(String tag, HttpException error) {
		tab1View.stopRefreshUI();
		return true;
	}

	/**
	 * The reply comes back to this presenter, so onStart shows the refresh indicator for this
	 * request too.
	 */
	public void delAllUserRemind() {
		new TopicModelImpl().delAllUserRemind(this);
	}

	/**
	 * A null request is logged and dropped; otherwise the reply arrives under the updateUserTerm
	 * tag.
	 */
	public void modifyCondition(UpdateUserTermRequest request) {
		if (request != null) {
			tab1Model.updateUserTerm(request, this);
		} else {
			LogUtil.i(TAG, "the UpdateUserTermRequest request is null");
		}

	}

	/**
	 * Both size arguments are 60 dp converted to pixels for the current screen.
	 */
	public void getBbsUserRemind() {
		new TopicModelImpl().getBbsUserRemind(UIUtils.dip2px(60),
				UIUtils.dip2px(60), 1, this);
	}

	@Override
	public void sayHi(final UserView person, final int position, final int type,
			final View view) {
		// HI_TAG sends a hi and LOVE_TAG sends a like. Any other type sends nothing.
		if (!StringUtil.isEmpty(person.getUserId())) {
			if (type == Tab1ListAdapter.HI_TAG) {
				// Each request gets a fresh anonymous Presenter, so its reply does not pass
				// through this class's onSuccess or touch the refresh indicator. Position, type
				// and view are captured so the tapped row is refreshed when the reply arrives.
				tab1Model.sayHi(person.getUserId(), new Presenter() {
					@Override
					public boolean onSuccess(String tag, BaseResponse response) {
						if (tag == "/msg/sayHi.gg") {
							if (response instanceof SendMsgResponse) {
								SendMsgResponse success = (SendMsgResponse) response;
								if (success.getStatus() == 1) {
									tab1ListAdapter.refreshData(position, type,
											view);
								} else {
									showMessage("打招呼失败");
								}
							}

						}
						return true;
					}
				});
			} else if (type == Tab1ListAdapter.LOVE_TAG) {
				tab1Model.sayLove(person.getUserId(), new Presenter() {
					@Override

					public boolean onSuccess(String tag, BaseResponse response) {
						// Base handling runs first; only a response it does not consume reaches
						// the status check.
						if (super.onSuccess(tag, response)) {
							return true;
						}
						if (response instanceof BaseResponse) {
							if (response.getStatus() == 1) {
								tab1ListAdapter.refreshData(position, type,
										view);
							} else {
								showMessage("喜欢失败");
							}
						}

						return true;
					}
				});
			}

		} else {
			LogUtil.i(TAG, "the userId is null");
		}

	}

	/**
	 * Both the author id and the note id must be non-empty; otherwise only a log line is written
	 * and nothing is sent.
	 */
	@Override
	public void notePraise(final RecommendNotesView notes, final int position,
			final int type, final View view) {
		if (!StringUtil.isEmpty(notes.getUserId())
				&& !StringUtil.isEmpty(notes.getNotesId())) {
			tab1Model.notePraise(notes.getUserId(), notes.getNotesId(),
					new Presenter() {
						@Override
						public boolean onSuccess(String tag,
								BaseResponse response) {
							if (super.onSuccess(tag, response)) {
								return true;
							}

							// The row update and the local message only happen for NOTE_PRAISE_TAG.
							// Responses for other types are dropped after base handling.
							if (type != Tab1ListAdapter.NOTE_PRAISE_TAG) {
								return true;
							}
							if (response instanceof BaseResponse) {
								// On status 1 the row is refreshed and the same response goes to
								// createPraiseMsg, which reads its message, send time and content
								// id.
								if (response.getStatus() == 1) {
									tab1ListAdapter.refreshData(position, type,
											view);
									createPraiseMsg(notes, response);
								} else {
									showMessage("点赞失败");
								}
							}

							return true;
						}
					});
		} else {
			LogUtil.i(TAG, "notePraise paremas userId or noteId is null");
		}

	}

	/**
	 * Builds an outgoing message row from the note and the praise response and inserts it through
	 * MessageContract on an AsyncTask worker thread; onPostExecute is empty, so the insert result
	 * is not used.
	 */
	protected void createPraiseMsg(final RecommendNotesView notes,
			final BaseResponse success) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				MessageView message = new MessageView();
				String myId = MyApplication.getInstance().getUser_2()
						.getUserId();
				// An empty id is only logged; the message is still built and inserted with it.
				if (StringUtil.isEmpty(myId)) {
					LogUtil.i(TAG, "my userId is null");
				}
				LogUtil.i(TAG, "the receiveId = " + notes.getUserId()
						+ "my id =" + myId);
				message.setSendId(myId);
				message.setReceiveId(notes.getUserId());
				message.setContent("我" + success.getMessage());
				message.setMsgType("4");
				message.setMsgStatus(2);
				message.setSendTime(success.getSendTime());
				message.setMsgContentId(success.getMsgContentId());
				message.setAvatar(notes.getUserIcon());
				message.setNickName(notes.getNickName());
				message.setExt(notes.getNotesContent());
				// Only the first photo's small URL is used, and only when the list is non-empty
				// and its first entry is non-null; otherwise no picture is set.
				if (notes.getNotesPhotos() != null
						&& notes.getNotesPhotos().size() > 0
						&& notes.getNotesPhotos().get(0) != null) {
					message.setPic(notes.getNotesPhotos().get(0)
							.getSmallPhotoUrl());
				}
				return MessageContract.InsertMsg(MyApplication.getInstance()
						.getContentResolver(), message);
			}

			protected void onPostExecute(Object result) {

			}
		}.execute();

	}
}
