/*
 * Loads praise entries into a list adapter, reading local storage on a background thread first and
 * asking the server only when nothing is stored. The constructor binds one adapter to the view,
 * and getData(MessageInboxView) keeps the inbox record that later decides whether unread entries
 * are fetched and whose unread count is zeroed after a server load. Server replies come back
 * through onStart, onSuccess and onFailure, which drive the refresh indicator and the progress
 * dialog. getUnReadPraise sends a second request with its own anonymous listener, and that
 * listener writes the returned entries into the content provider instead of the adapter.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.adapter.PraiseListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.model.IPraiseModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.PraiseModelImpl;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IPraiseView;
import com.midenix.peanut.view.activityimpl.PraiseActivity;

import java.util.List;

@SuppressWarnings("unchecked")
public class PraisePresenter extends Presenter {
	private static final String logTag = PraisePresenter.class.getSimpleName();
	private IPraiseView view;
	private PraiseListAdapter adapter;
	private IPraiseModel praiseModel;
	private boolean requestedFromServer = false;
	/**
	 * Inbox record given to getData(MessageInboxView); it stays null when only the no-argument
	 * getData is used, and then all unread handling is skipped.
	 */
	private MessageInboxView messageInbox;

	public PraisePresenter(IPraiseView view) {
		praiseModel = new PraiseModelImpl();
		this.view = view;
		adapter = new PraiseListAdapter();
		// The adapter is attached once here; every later load clears and refills this same
		// instance instead of replacing it.
		view.setAdapter(adapter);
	}

	public void getData(MessageInboxView messageInboxView) {
		// The inbox is stored before the task starts so that onPostExecute, which runs later on
		// the main thread, can read it.
		messageInbox = messageInboxView;
		PraiseDbLoadTask loadTask = new PraiseDbLoadTask();
		loadTask.execute();
	}

	/**
	 * Goes straight to the server without reading the database; the reply reaches onSuccess
	 * because this presenter is passed as the listener.
	 */
	public void getData() {
		if (praiseModel != null) {
			praiseModel.getPraiseFromServer(0, this);
		}
	}

	/**
	 * The database read runs in doInBackground on a worker thread, and onPostExecute then uses the
	 * result on the main thread.
	 */
	final class PraiseDbLoadTask extends AsyncTask<Void, Void, List> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List doInBackground(Void... params) {
			List praiseList = null;
			LogUtil.i(logTag, "get data from table -- praise");
			praiseList = praiseModel.getPraiseFromDb();
			return praiseList;
		}

		@Override
		protected void onPostExecute(List result) {
			// Example: the database returns 3 rows and the inbox reports 2 unread, so the adapter
			// shows the 3 rows and getUnReadPraise stores the server entries in the database
			// without touching the adapter. A null or empty result sends a server request instead,
			// and onSuccess fills the adapter.
			if (result != null && result.size() > 0) {
				LogUtil.i(logTag, "the praise from db size is ::" + result.size());
				adapter.clearList();
				adapter.addAllData(result);
				if (messageInbox != null) {
					if (messageInbox.getUreadCount() > 0) {
						getUnReadPraise();
					}
				}
			} else {
				LogUtil.i(logTag, "the db praise is null so get data fome server");
				praiseModel.getPraiseFromServer(0, PraisePresenter.this);
				requestedFromServer = true;
			}
		}
	}

	@Override
	public boolean onStart(String tag) {
		view.startRefreshUI();
		// The view must be a PraiseActivity, because its fragment manager is taken through this
		// cast.
		DialogUtils.showProgressFragment(null, ((PraiseActivity) view).getSupportFragmentManager());
		return false;
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		view.stopRefreshUI();
		DialogUtils.closeProgressFragment();
		// The reply is handled here only when the base class returns false; the method returns
		// true either way.
		if (!super.onSuccess(tag, object)) {
			if (tag == "/msg/getPraiseList.gg") {
				if (object != null && object instanceof GetPraiseResponse) {
					final GetPraiseResponse praiseResponse = (GetPraiseResponse) object;
					int errorCode = praiseResponse.getErrorCode();
					// Code -25 shows the server message and leaves the adapter as it was; any
					// other code replaces the list. The unread count is set to 0 in both cases.
					if (errorCode == -25) {
						view.showToast(praiseResponse.getErrorMsg());
					} else {
						adapter.clearList();
						adapter.addAllData(praiseResponse.getPraiseViewList());
					}
					if (messageInbox != null) {
						messageInbox.setUreadCount(0);
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		DialogUtils.closeProgressFragment();
		return super.onFailure(tag, error);
	}

	@Override
	final void showToast(String errorMsg) {
		view.showToast(errorMsg);
	}

	/**
	 * Does nothing when there is no inbox record or no model.
	 */
	public void getUnReadPraise() {
		if (messageInbox != null) {
			LogUtil.i(logTag, "the unread praise size is ::" + messageInbox.getUreadCount());
			if (praiseModel != null) {
				// This listener shows only the refresh indicator and no progress dialog, and it
				// returns true from every callback.
				praiseModel.getPraiseFromServer(1, new Presenter() {

					@Override
					public boolean onStart(String tag) {
						view.startRefreshUI();
						return true;
					}

					@Override
					public boolean onSuccess(String tag, BaseResponse object) {
						view.stopRefreshUI();
						if (!super.onSuccess(tag, object)) {
							if (tag == "/msg/getPraiseList.gg") {
								if (object != null && object instanceof GetPraiseResponse) {
									final GetPraiseResponse praiseResponse = (GetPraiseResponse) object;
									int errorCode = praiseResponse.getErrorCode();
									// Entries are written only when the code is not -25, and the
									// write through the ContentResolver runs on a worker thread.
									if (errorCode != -25) {
										AsyncTask<Void, Void, Void> insertDb = new AsyncTask<Void, Void, Void>() {

											@Override
											protected Void doInBackground(Void... params) {
												PraiseContract.insertAllData(MyApplication.getInstance().getContentResolver(), praiseResponse.getPraiseViewList());
												return null;
											}

										};
										insertDb.execute();
									}
								}
							}
						}
						return true;
					}

					@Override
					public boolean onFailure(String tag, HttpException error) {
						view.stopRefreshUI();
						return true;
					}
				});
			}
		}
	}
}
