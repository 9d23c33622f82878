/*
 * Loads the notification list from the model on a background AsyncTask and shows it through an
 * adapter that the constructor attaches to the view. Network replies that reach onSuccess are
 * accepted and ignored.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.adapter.NotiListAdapter;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.NotiModelImpl;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.INoticView;

import java.util.ArrayList;

public class NotiPresenter extends Presenter {
	private NotiModelImpl model;
	private NotiListAdapter adapter;
	private INoticView view;
	private MessageInboxView selectedMessage;

	public NotiPresenter(INoticView v) {
		this.view = v;
		this.model = new NotiModelImpl();
		this.adapter = new NotiListAdapter();
		adapter.setContext(v.getContext());
		// The adapter is attached only here; later loads change only its contents.
		view.setAdapter(adapter);
	}

	public void getNoti(MessageInboxView messageInbox) {
		this.selectedMessage = messageInbox;
		new LoadNotiTask().execute();
	}

	final class LoadNotiTask extends AsyncTask<Object, Void, ArrayList> {

		@Override
		protected ArrayList doInBackground(Object... objects) {
			return model.getNotiList();
		}

		@Override
		protected void onPreExecute() {
			LogUtil.i(TAG, "begin init notic list !!");
		}

		@Override
		protected void onPostExecute(ArrayList messageInboxBeans) {
			// A null or empty result leaves the current list as it is.
			if (messageInboxBeans != null && messageInboxBeans.size() > 0) {
				LogUtil.i(TAG, "the notic db size is ::" + messageInboxBeans.size());
				// Clearing first makes each load replace the list rather than add to it; the view
				// then moves to the last row.
				adapter.clearList();
				adapter.addAllData(messageInboxBeans);
				view.setListShowLast();
			}
		}
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		// Every reply is reported handled without being read.
		return true;
	}
}
