/*
 * Shows a grid of users tied to likes. LikePresenter fetches the data and hands back a ready
 * LikeListAdapter through setAdapterF. The presenter also reports messages through showToast. The
 * refresh hooks do nothing, and the left navigation button closes the page.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.LikeListAdapter;
import com.midenix.peanut.presenter.LikePresenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILikeView;
import com.midenix.peanut.view.widget.NavigationBar;

public class LikeActivity extends BaseActivity implements View.OnClickListener, ILikeView {

	private NavigationBar navBar;
	private GridView likeGrid;
	private LikePresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		navBar = (NavigationBar) findViewById(R.id.navigation);
		navBar.setLeftBtnOnClickListener(this);
		// The grid must be found before getData runs, because setAdapterF uses it.
		likeGrid = (GridView) findViewById(R.id.like_grid);
		presenter = new LikePresenter(this);
		presenter.getData();
	}

	@Override
	public void setAdapterF(LikeListAdapter adapter) {
		// Each call replaces the grid's whole adapter.
		likeGrid.setAdapter(adapter);
	}

	/**
	 * Both refresh callbacks are empty, so no loading indicator is shown here.
	 */
	@Override
	public void startRefreshUI() {
		
	}

	@Override
	public void stopRefreshUI() {
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void showToast(String message) {
		ToolsUtil.showToast(this, message);
		
	}

}
