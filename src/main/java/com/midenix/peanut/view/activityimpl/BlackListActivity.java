/*
 * Shows the user's blacklist and lets entries be removed, with SpaceBlackListPresenter making the
 * requests and this activity receiving them as its IBlackListView. onCreate shows a progress
 * dialog and asks the presenter for the list; refreshListView, onBlacklistNull or
 * onGetBlacklistFail then close that dialog. A deletion shows the dialog again, calls the
 * presenter and stores the clicked position, and on success the row at that position is removed
 * from the adapter.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BlackView;
import com.midenix.peanut.presenter.SpaceBlackListPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IBlackListView;
import com.midenix.peanut.view.holder.BlackListHolder;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.ViewUtil;

import java.util.List;

/**
 * 黑名单
 * 
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener,IBlackListView{
	
	private NavigationBar navigationBar ; 
     private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_blacklist);
		navigationBar = (NavigationBar) findViewById(R.id.navigation);
	    navigationBar.setLeftBtnOnClickListener(this);
	    listView = (ListView) findViewById(R.id.a_blacklist_listview);
	    presenter = new SpaceBlackListPresenter(this);
	    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
	    presenter.getBlackList();
	}
	/**
	 * Position of the row whose deletion is pending, read by onDelBlacklistSuccess; each call to
	 * clickDelBlacklist replaces it.
	 */
	private int delPosition;
	@Override
	public void clickDelBlacklist(int position,String blackId) {
		DialogUtils.showProgressFragment(null, getSupportFragmentManager());
		presenter.delBlackList(blackId);
		delPosition = position;
		
		
	}
	@Override
	public void onDelBlacklistSuccess() {
	   DialogUtils.closeProgressFragment();
	   // Depends on refreshListView having created the adapter earlier, since the row is removed
	   // from it by the stored position.
	   adapter.removeItem(delPosition);
	}
	@Override
	public void onDelBlacklistFail() {
	DialogUtils.closeProgressFragment();
	UIUtils.showToastSafe("删除失败");
	}
	@Override
	public void onGetBlacklistFail() {
		 DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("黑名单获取失败");
	}
	@Override
	public void onBlacklistNull() {
		 DialogUtils.closeProgressFragment();
		 // Shows the "no blacklist" empty text when the presenter reports no entries.
		 ViewUtil.setltListViewEmptyView(listView,"无黑名单");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			this.finish();
			break;
		}
	}

	 /**
	  * Created in refreshListView and null until the first list arrives.
	  */
	 private BlackListAdapter adapter;
	 private SpaceBlackListPresenter presenter;
	@Override
	public void refreshListView(List listView) {
		 DialogUtils.closeProgressFragment();
		// A null list is shown as a server error; any non-null list, even an empty one, gets a new
		// adapter and the same empty-view text.
		if(listView !=null) {
			adapter = new BlackListAdapter(this.listView,listView);
			this.listView.setAdapter(adapter);
			ViewUtil.setltListViewEmptyView(this.listView,"无黑名单");
		}else {
			UIUtils.showToastSafe(R.string.server_error);
		}
	}

	/**黑名单adapter*/
	final class BlackListAdapter  extends DefaultAdapter<BlackView> {
		   
	
		/**
		 * Binds each BlackView through a BlackListHolder tied to this activity; it reports no
		 * further pages and ignores item clicks.
		 */
		public BlackListAdapter(AbsListView absListView,
				List<BlackView> datas) {
			super(absListView,datas);
		}
	
		@Override
		public final void onItemClickInner(int position) {
							
		}
		
		@Override
	    public final void onLoadMore() {}

		@Override
		public final boolean hasMore() {
			return false;
		}

		@Override
		protected final BaseHolder getHolder() {
			return new BlackListHolder(BlackListActivity.this);
		}

	
		
	}
}
