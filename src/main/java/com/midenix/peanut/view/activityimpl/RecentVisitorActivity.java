/*
 * Shows recent visitors in a grid, or a payment panel in its place. RecentVisitorPresenter loads
 * the list in onCreate and answers either through setAdapter, which shows the grid, or through
 * showNoMoneyLayout, which shows a greeting, the visitor count and a button leading to
 * PayInterceptH5Activity. Each of the two hides the other's view, so only one is visible.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.RecentVisitorListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.RecentVisitorPresenter;
import com.midenix.peanut.view.IRecentVisitorView;
import com.midenix.peanut.view.widget.NavigationBar;

public class RecentVisitorActivity extends BaseActivity implements View.OnClickListener, IRecentVisitorView {
	private RecentVisitorPresenter presenter;
	private GridView visitorGrid;
	/**
	 * Never assigned in this class, so the request in onCreate asks for page 0.
	 */
	private int page;

	private RelativeLayout noMoneyLayout;
	private TextView nickText;
	private TextView numText;
	private TextView payButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recentvisitor);

		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		visitorGrid = (GridView) findViewById(R.id.recent_visitor_grid);

		noMoneyLayout = (RelativeLayout) findViewById(R.id.visitor_no_money);
		nickText = (TextView) findViewById(R.id.visitor_nick);
		numText = (TextView) findViewById(R.id.visitor_num);
		payButton = (TextView) findViewById(R.id.visitor_btn);
		payButton.setOnClickListener(this);

		presenter = new RecentVisitorPresenter(this);
		presenter.getVisitorList(page);
	}

	@Override
	public void startRefreshUI() {
	}

	@Override
	public void stopRefreshUI() {
	}

	@Override
	public void setAdapter(RecentVisitorListAdapter recentVisitorListAdapter) {
		if (noMoneyLayout != null) {
			noMoneyLayout.setVisibility(View.GONE);
		}
		if (visitorGrid != null) {
			visitorGrid.setVisibility(View.VISIBLE);
		}
		visitorGrid.setAdapter(recentVisitorListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.visitor_btn:
			// Request code 101 marks the result as coming from the payment screen.
			startActivityForResult(new Intent(this, PayInterceptH5Activity.class), 101);
			break;
		default:
			break;
		}

	}

	@Override
	public void showNoMoneyLayout(int count) {
		if (noMoneyLayout != null) {
			noMoneyLayout.setVisibility(View.VISIBLE);
		}
		if (visitorGrid != null) {
			visitorGrid.setVisibility(View.GONE);
		}
		// Greets the user by nickname when a user view is loaded, and falls back to a generic
		// greeting otherwise.
		if (MyApplication.getInstance().getUserView() != null) {
			nickText.setText("Hi,   " + MyApplication.getInstance().getUserView().getNickName());
		} else {
			nickText.setText("Hi,最近");
		}
		// Example: a count of 3 gives 有3人来看过你 (3 people have visited you); 0 or a negative count
		// gives 没有人来看过你 (nobody has visited you).
		if (count > 0) {
			numText.setText("有" + count + "人来看过你");
		} else {
			numText.setText("没有人来看过你");
		}
		// The pay button is hidden when getSex() returns 1 and shown for any other value.
		int sex = MyApplication.getInstance().getUser_2().getSex();
		if (sex == 1) {
			payButton.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
