/*
 * Lists a user's notes page by page through SpaceNotesPresenter in a ListView backed by
 * NotesAdapter, and routes item clicks, deletes, praise and photo taps. load() resets to page 1
 * and makes the first request. The presenter's callbacks either finish the initial load or append
 * through onLoadMoreFinish, depending on page. page advances only after a full batch of pageSize
 * items. Returning from SendTrendActivity with result 4360 reloads page 1 with reloadPending set,
 * so an existing list gets a new adapter instead of rerunning the loading flow.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.SpaceNotesPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceNotesView;
import com.midenix.peanut.view.activityimpl.QAResultctivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.holder.SpaceNotesHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class SpaceNotesFragment extends BaseLoadingFragment implements ISpaceNotesView {

	private int page;

	/**
	 * A batch smaller than this leaves page unchanged.
	 */
	private final int pageSize = 10;
	private SpaceNotesPresenter presenter;
	UserView user;
	private String userId;
	private boolean isOwnSpace ;
	private int contentWidth;
	/**
	 * Set only to 0 here and passed unchanged with every request.
	 */
	private int offset;
	/**
	 * Set by onActivityResult before a reload and cleared when page-1 results arrive.
	 */
	private boolean reloadPending;

	public SpaceNotesFragment(UserView user,String userId,boolean isOwnSpace) {
		this.user = user;
		this.userId = userId;
		this.isOwnSpace = isOwnSpace;
	}

	@Override
	protected View createEmptyView() {
		View view;
		// The owner sees a plain text message; a visitor gets a layout whose button finishes the
		// host activity and starts SpaceLevel2Activity for result 4230.
		if(isOwnSpace){
			view = (TextView) UIUtils.inflate(R.layout.empty_textview);
			((TextView)view).setText("暂无动态");
		}else {
			view = UIUtils.inflate(R.layout.empty_notes);
			view.findViewById(R.id.f_hermedal_to).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
					Intent it = new Intent(getActivity(), SpaceLevel2Activity.class);
					it.putExtra("KEY_IS_USERSELF", true);
					it.putExtra("KEY_FLAG", 8194);
					startActivityForResult(it, 4230);
				}
			});
		}
		return view;
	}

	@Override
	protected void load() {
		page = 1;
		// Screen width minus 40dp, e.g. 1080px at density 3 gives 1080 - 120 = 960.
		contentWidth = UIUtils.getScreenWidth()- UIUtils.dip2px(40);
		offset = 0;
		presenter = new SpaceNotesPresenter(this);
		presenter.getNotesList(page, pageSize,contentWidth,offset, userId, isOwnSpace);
	}

	@Override
	protected View createLoadedView(Object data) {
		// listView and notesAdapter stay null until this runs, which refreshListView relies on
		// during a reload.
		ArrayList<UserNotesView> notesList = (ArrayList<UserNotesView>) data;
		listView = (ListView) UIUtils.inflate(R.layout.f_space_notes2);
		notesAdapter = new NotesAdapter(listView, notesList);
		listView.setAdapter(notesAdapter);
		return listView;
	}

	private NotesAdapter notesAdapter;
	private ListView listView;

	public void refreshListView(List<UserNotesView> list) {
		if(list != null){
			LogUtil.i(TAG,"refreshListView-->--mPage="+page+"  refresh data size = "+list.size());
		}
		if(page == 1){
			if(reloadPending){
				// With no list view yet, the normal loading flow builds one; otherwise the adapter
				// is swapped in place.
				if(listView==null){
					onLoadFinish(list);
				}else{
					notesAdapter = new NotesAdapter(listView, list);
					listView.setAdapter(notesAdapter);
				}
				reloadPending = false;
			}else{
				onLoadFinish(list);
			}
		}else{
			notesAdapter.onLoadMoreFinish(list,pageSize);
		}
		// E.g. page 1 returns 10 items, so page becomes 2; if page 2 then returns 4, page stays 2
		// and the next onLoadMore requests page 2 again.
		if(list != null && list.size()>=pageSize){
			page ++;
		}

	}

	public void onNotesListNull() {
		LogUtil.e(TAG,"onNotesListNull");
		if(page == 1){
			onLoadFinish(Collections.<UserNotesView>emptyList());
		}else {
			notesAdapter.onLoadMoreFinish(Collections. <UserNotesView>emptyList(),pageSize);
		}
	}

	public void onGetNotesListServerError() {
		LogUtil.e(TAG,"onGetNotesListServerError");
		if(page == 1){
			// Unlike onNotesListNull, the first page finishes with null instead of an empty list.
			onLoadFinish(null);
		}else {
			notesAdapter.onLoadMoreFinish(Collections. <UserNotesView>emptyList(),pageSize);
		}
	}

	final class NotesAdapter extends DefaultAdapter<UserNotesView> {

		public NotesAdapter(AbsListView view, List<UserNotesView> list) {
			super(view, list);
		}

		@Override
		public void onItemClickInner(final int position) {
			UserNotesView userNotesView = getData().get(position);
			// Type 2 opens the topic for result 1. Type 3 opens the Q&A result only in another
			// user's space, passing that user's id, icon and nickname. Other types do nothing.
			switch (userNotesView.getNotesType()) {
			case 2:
				Intent intent = new Intent(getActivity(),
						TopicDetailActivity.class);
				intent.putExtra("KEY_TOPIC_TOPICID",
						userNotesView.getTopicId());
				startActivityForResult(intent, 1);
				break;
			case 3:
				if (!isOwnSpace) {
					Intent it = new Intent(getActivity(),
							QAResultctivity.class);
					it.putExtra("KEY_QUESTION_ID",
							userNotesView.getQaId());
					it.putExtra("KEY_LOOKUSERID", userId);
					it.putExtra("KEY_LOOKUSERICON",
							user.getUserIcon());
					it.putExtra("KEY_LOOKUSER_NICKNAME",
							user.getNickName());
					startActivity(it);
				}
				break;
			}
		}

		@Override
		protected BaseHolder getHolder() {
			return new SpaceNotesHolder2(isOwnSpace, SpaceNotesFragment.this);
		}

		@Override
		public void onLoadMore() {
			// Uses the current page, which refreshListView advanced after the last full batch.
			presenter.getNotesList(page, pageSize, contentWidth,offset, userId, isOwnSpace);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 4233:
				// Only 4233, the request code used by toSendTrend, is handled.
				if(resultCode == 4360){
					page = 1;
					// Set before the request so refreshListView replaces the adapter instead of
					// calling onLoadFinish on a loaded view.
					reloadPending = true;
					presenter.getNotesList(page, pageSize,contentWidth,offset, userId, isOwnSpace);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holds the note confirmed for deletion until the result arrives; a second confirm before then
	 * overwrites it.
	 */
	UserNotesView pendingDelNote;
	public void onDelNoteSuccess() {
		notesAdapter.removeItem(pendingDelNote);
		UIUtils.showToastSafe("删除动态成功");
	}
	public void onDelNoteFail() {
		UIUtils.showToastSafe("删除动态失败");
	}
	public void onClickDelNote(final UserNotesView note) {
		DialogUtils.showDialogFragment("真的要残忍删除你的动态吗？", new MyDialogListener() {

			@Override
			public void onConfirm(DialogFragment dialog) {
				dialog.dismiss();
				pendingDelNote = note;
				presenter.delUserNotes(note.getNotesId());
			}

			@Override
			public void onCancel() {
			}
		}, getFragmentManager());
	}

	public void onClickSendNotes(UserNotesView note) {
	}

	UserNotesView pendingPraiseNote;
	public void onClickNotesPraise(UserNotesView note) {
		// One pending note is tracked at a time; the request sends the viewed user's id, nickname
		// and icon along with the note.
		pendingPraiseNote = note;
		presenter.notesPraise(userId, user.getNickName(), user.getUserIcon(), note);
	}


	@Override
	public void onNotesPraiseSuccess() {
		UIUtils.showToastSafe("点赞成功");
		if (pendingPraiseNote != null) {
			// Raises the count locally by 1 and redraws, without refetching.
			pendingPraiseNote.increatePraiseCount(1);
			notesAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onNotesPraiseFail() {
		UIUtils.showToastSafe("点赞失败");
	}

	public void onClickPhoto(ArrayList<ImageView> photoList, int position) {
		// Opens the browser at the tapped position under the "my_space" tag.
		Intent intent = IntentUtils.getBrowserIntent(photoList, "my_space", position);
		startActivityForResult(intent,4225);
	}

	public void toSendTrend() {
		Intent intent = new Intent(getActivity(), SendTrendActivity.class);
		// Request code 4233 is the one onActivityResult checks for a reload.
		startActivityForResult(intent, 4233);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
