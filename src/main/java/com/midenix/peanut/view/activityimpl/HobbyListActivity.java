/*
 * Lets the user edit their favourite topics and save them to the server. onCreate fills a
 * HobbyListAdapter with the topics stored on MyApplication and the full list from
 * UserInterestProvider. The save label, the navigation back button and the hardware back key all
 * lead out of the screen. When the adapter reports a change, the selection is sent as topic ids
 * through setFavoriteTopic. Only a reply status of 1 stores the topics on MyApplication, returns
 * them under "list_labels" with result code 4388 and finishes; an unchanged selection just
 * finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HobbyListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.response.SetFavoriteTopicResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

public class HobbyListActivity extends BaseActivity {

	private ListView listView;
	private int position = 0;
	HobbyListAdapter adapter;
	/**
	 * Progress dialog shown while a save request is in flight; each save assigns it, and the
	 * callback dismisses it when the setFavoriteTopic reply arrives.
	 */
	DialogFragment progressFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_hobbylist);
		position = getIntent().getIntExtra("position", 0);
		NavigationBar nb = (NavigationBar) findViewById(R.id.navigation);
		listView = (ListView) findViewById(R.id.hobbyList);
		nb.setBackgroundResource(R.color.releaseBackground);
		
		// Routes the navigation back button through confirmExit, so unsaved changes prompt before
		// the screen closes.
		nb.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});
		 
		TextView save_info = (TextView)findViewById(R.id.save_info);
		save_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The save label saves at once, with no confirmation; without changes it simply
				// closes.
				if (adapter != null && adapter.hasChange()) {
					progressFragment =DialogUtils.showProgressFragment(null, getSupportFragmentManager());
					final ArrayList<Topic> selectDatas = adapter.getSelectDatas();
					// Copies each selected topic's guid into an int array in list order, so an
					// empty selection sends an empty array.
					int length = selectDatas.size();
					int[] ids = new int[length];
					for (int i = 0; i < length; i++) {
						ids[i] = selectDatas.get(i).getGuid();
					}
					UserInterestProvider.setFavoriteTopic(ids, 0, new DefaultCallBack() {
						@Override
						public boolean onSuccess(String url, Object obj) {
							// Handles the reply only when the request path matches
							// setFavoriteTopic; the progress dialog is dismissed only on this
							// path.
							if ("/user/setFavoriteTopic.gg".equals(url)) {
								if (progressFragment!=null) {
									progressFragment.dismiss();
								}
								if (obj instanceof SetFavoriteTopicResponse) {
									SetFavoriteTopicResponse result = (SetFavoriteTopicResponse) obj;
									// Any status other than 1 keeps the screen open and shows the
									// failure toast, so the user can try again.
									if (result.getStatus() == 1) {
										MyApplication.getInstance().setTopics(selectDatas);
										Intent intent = new Intent();
										intent.putExtra("list_labels", selectDatas);
										setResult(4388, intent);
										finish();
										UIUtils.showToast("修改成功");
									}else {
										UIUtils.showToast("修改失败");
									}
								}
							}
							return super.onSuccess(url, obj);
						}
					});
				}else {
					finish();
				}
			}
		});
		// The adapter is built after the listeners, but it is in place before any click can reach
		// them.
		listView.setDividerHeight(0);
		adapter = new HobbyListAdapter(this);
		adapter.setDatas(MyApplication.getInstance().getTopics(),UserInterestProvider.getTopicList());
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true, so the default finish is skipped and
		// confirmExit decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			confirmExit();

			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Without changes it finishes at once. With changes it asks whether to save: confirming sends
	 * the same request as the save label, and declining finishes without saving.
	 */
	final void confirmExit() {
		if (adapter != null && adapter.hasChange()) {
			final ArrayList<Topic> selectDatas = adapter.getSelectDatas();
			int length = selectDatas.size();
			int[] ids = new int[length];
			for (int i = 0; i < length; i++) {
				ids[i] = selectDatas.get(i).getGuid();
			}
				DialogUtils.showDialogFragment("是否保存", "否", "是", new MyDialogListener() {
					@Override
					public void onConfirm(DialogFragment dialogFragment) {
					    progressFragment =DialogUtils.showProgressFragment(null, getSupportFragmentManager());
						// Reads the selection again at confirm time so the request reflects the
						// adapter's state when the user agrees.
						final ArrayList<Topic> selectDatas = adapter.getSelectDatas();
						int length = selectDatas.size();
						int[] ids = new int[length];
						for (int i = 0; i < length; i++) {
							ids[i] = selectDatas.get(i).getGuid();
						}
						UserInterestProvider.setFavoriteTopic(ids, 0, new DefaultCallBack() {
							@Override
							public boolean onSuccess(String url, Object obj) {
								if ("/user/setFavoriteTopic.gg".equals(url)) {
									if (progressFragment!=null) {
										progressFragment.dismiss();
									}
									if (obj instanceof SetFavoriteTopicResponse) {
										SetFavoriteTopicResponse result = (SetFavoriteTopicResponse) obj;
										if (result.getStatus() == 1) {
											MyApplication.getInstance().setTopics(selectDatas);
											Intent intent = new Intent();
											intent.putExtra("list_labels", selectDatas);
											setResult(4388, intent);
											finish();
											UIUtils.showToast("修改成功");
										}else {
											UIUtils.showToast("修改失败");
										}
									}
								}
								return super.onSuccess(url, obj);
							}
						});
						// The dialog closes as soon as the request is issued; the reply arrives
						// later in the callback, with the progress dialog showing meanwhile.
						dialogFragment.dismiss();
					}
					
					@Override
					public void onCancel() {
						finish();
					}
				}, getSupportFragmentManager());
		}else {
			finish();
		}
	}

}
