/*
 * Shows recent visitors either from the local content provider or from a server request. Requests
 * use the fixed page and page size, plus a square image size taken from a dimension resource.
 * onSuccess branches on the VIP flag in the reply: 0 shows the no-money layout with the total
 * visit count, and 1 attaches the adapter and fills it. The database path fills the adapter but
 * does not attach it to the view; only the VIP server branch does that.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.RecentVisitorListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.VisitorContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.RecentVisitorModelImpl;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IRecentVisitorView;
import com.midenix.peanut.view.activityimpl.RecentVisitorActivity;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class RecentVisitorPresenter extends Presenter {
	/**
	 * Nothing in this class changes page, so every request asks for page 1 with 50 entries.
	 */
	private int page = 1;
	private int pageSize = 50;

	private IRecentVisitorView view;
	private RecentVisitorModelImpl visitorModel;
	private RecentVisitorListAdapter adapter;
	/** 头像框 图片大小 */
	private int imageSize;

	public RecentVisitorPresenter(IRecentVisitorView view) {
		this.visitorModel = new RecentVisitorModelImpl();
		this.view = view;
		// getDimension returns pixels as a float, and the cast drops the fraction; the same value
		// is sent as both width and height.
		this.imageSize = (int) MyApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.d_192);
		adapter = new RecentVisitorListAdapter();
	}

	/**
	 * 获取最近的访客进入ui
	 * */
	public void getVisitorFromDb() {
		AsyncTask<Void, Void, ArrayList> getVisitor = new AsyncTask<Void, Void, ArrayList>() {
			@Override
			protected ArrayList doInBackground(Void... params) {
				return (ArrayList) VisitorContract.getVistorList(MyApplication.getInstance().getContentResolver());
			}

			@Override
			protected void onPostExecute(ArrayList result) {
				// A null or empty result leaves the adapter unchanged, and no request is made from
				// here.
				if (result != null && result.size() > 0) {
					LogUtil.i(TAG, "the visitors from db size is ::" + result.size());
					adapter.clearList();
					adapter.addVisitors(result);
				} else {
					LogUtil.i(TAG, "the visitors size from db is 0 and so get from server");
				}
			}
		};
		getVisitor.execute();
	}

	/**
	 * 获取 最近访客列表
	 * */
	public void getVisitorList(MessageInboxView messageInboxView) {
		GetVisitorRequest request = new GetVisitorRequest();
		request.setHeight(imageSize);
		request.setWidth(imageSize);
		request.setSize(pageSize);
		request.setPage(page);
		request.setUnReadCount(messageInboxView.getUreadCount());
		visitorModel.getVistorList(request, this);
	}

	/**
	 * Same request as above, but the caller passes the unread count directly.
	 */
	public void getVisitorList(int count) {
		GetVisitorRequest request = new GetVisitorRequest();
		request.setHeight(imageSize);
		request.setWidth(imageSize);
		request.setSize(pageSize);
		request.setPage(page);
		request.setUnReadCount(count);
		visitorModel.getVistorList(request, this);
	}

	@Override
	public boolean onStart(String tag) {
		// The view must be a RecentVisitorActivity so that its fragment manager can host the
		// dialog.
		DialogUtils.showProgressFragment(null, ((RecentVisitorActivity) view).getSupportFragmentManager());
		return super.onStart(tag);
	}

	@Override
	public boolean onSuccess(final String tag, BaseResponse object) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(tag, object)) {
			if (tag == "/msg/getVisitorList.gg") {
				if (object instanceof GetVisitorResponse) {
					final GetVisitorResponse response = (GetVisitorResponse) object;
					DialogUtils.closeProgressFragment();
					LogUtil.i(TAG, "my level is vip ?  --->" + response.getIsVip());
					// An isVip value other than 0 or 1 leaves the view unchanged.
					if (response.getIsVip() == 0) {
						view.showNoMoneyLayout(response.getVisitAllNum());
					} else if (response.getIsVip() == 1) {
						// A VIP reply with a null or empty list only logs the error code and
						// message, so the rows already shown stay.
						if (response.getVisitorViewList() != null && response.getVisitorViewList().size() > 0) {
							view.setAdapter(adapter);
							adapter.clearList();
							adapter.addVisitors(response.getVisitorViewList());
						} else {
							LogUtil.i(TAG, response.getErrorCode() + "::::" + response.getErrorMsg());
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		DialogUtils.closeProgressFragment();
		// Returns false without calling the base onFailure.
		return false;
	}

}
