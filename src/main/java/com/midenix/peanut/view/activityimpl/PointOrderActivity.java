/*
 * Shows the points orders page by page. presenter.getPointOrder fetches a page, and
 * refreshListView receives it. The first page builds the list and adapter, and later pages append
 * to that same list. A page holding at least presenter.orerSize items advances presenter.orerPage;
 * a shorter page clears hasMore, which stops onLoadMore from requesting again.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetPointsOrderResponse.PointsOrderView;
import com.midenix.peanut.presenter.PointOrderPresenter;
import com.midenix.peanut.view.PointOrderView;
import com.midenix.peanut.view.holder.PointOrderHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class PointOrderActivity extends BaseActivity implements PointOrderView{
	private NavigationBar navigationBar;
	private ListView listView;
	private PointOrderActivity.PointOrderAdapter adapter;
	private PointOrderPresenter presenter;
	/**
	 * Set to false once a page comes back shorter than presenter.orerSize.
	 */
	private boolean hasMore =true;
	private List<PointsOrderView> orders;
	private TextView noDataView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_order);
		presenter=new PointOrderPresenter(this);
		navigationBar=(NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		noDataView=(TextView) findViewById(R.id.tv_no_data);
		presenter.getPointOrder();
	}

	public void refreshListView(List<PointsOrderView> orderViews) {
		// Example with orerSize 10: a first page of 10 items moves orerPage to 2 and allows more,
		// while 4 items clears hasMore; either way the list is shown.
		if(presenter.orerPage==1){
			if(orderViews.size()>0){
				if(orderViews.size()>=presenter.orerSize){
					presenter.orerPage++;
				} else {
					hasMore = false;
				}
				listView=(ListView) findViewById(R.id.lv_point_order);
				orders=new ArrayList<PointsOrderView>();
				orders.addAll(orderViews);
				adapter=new PointOrderAdapter(listView, orders);
				listView.setAdapter(adapter);
			}else{
				// An empty first page hides the list and shows noDataView instead.
				noData();
			}
		}else{
			// New items are appended to the list the adapter was built over, so
			// notifyDataSetChanged is enough to show them.
			orders.addAll(orderViews);
			if(orderViews.size()>=presenter.orerSize){
				presenter.orerPage++;
			} else {
				hasMore = false;
			}
			adapter.notifyDataSetChanged();
		}
	}

	final class PointOrderAdapter extends DefaultAdapter<PointsOrderView>{

		public PointOrderAdapter(AbsListView listView, List<PointsOrderView> allDatas) {
			super(listView, allDatas);
		}

		public void onLoadMore() {
			// Requests another page only while hasMore is true.
			if(hasMore){
				presenter.getPointOrder();
			}
		}

		protected BaseHolder getHolder() {
			return new PointOrderHolder(PointOrderActivity.this);
		}

	}

	public void noData() {
		if(listView!=null){
			listView.setVisibility(View.GONE);
		}
		noDataView.setVisibility(View.VISIBLE);
	}
}
