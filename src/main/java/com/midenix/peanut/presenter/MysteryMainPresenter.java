/*
 * Fills a conversation list adapter from the model and hands it to the view. It also clears a
 * conversation's unread count in the background.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.midenix.peanut.adapter.MysterManListAdapter;
import com.midenix.peanut.dao.ContactsDao;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.MsgBoxModelImpl;
import com.midenix.peanut.view.MysteryManView;

import java.util.ArrayList;

public class MysteryMainPresenter {
	private MsgBoxModelImpl model = new MsgBoxModelImpl();
	private MysterManListAdapter adapter;
	private MysteryManView view;

	public MysteryMainPresenter(MysteryManView v) {
		this.view = v;
		this.adapter = new MysterManListAdapter();
	}

	public void getDataList() {
		// Runs on the calling thread, and the cast requires the model to return an ArrayList.
		ArrayList<MessageInboxView> list = (ArrayList<MessageInboxView>) model.getConversations();
		// On null the adapter is neither filled nor given to the view.
		if (list != null) {
			adapter.addAllData(list);
			view.setAdapter(adapter);
		}
	}

	public void setUnReadCountZero(final MessageInboxBean messageInbox) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				// Runs off the main thread and reports nothing back.
				ContactsDao.updateUnreadCountZero(messageInbox);
				return null;
			}
		}.execute();

	}
}
