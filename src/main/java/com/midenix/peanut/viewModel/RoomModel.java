/*
 * View model for RoomFragment that loads cup2cup data. If PengDao already holds entries, it moves
 * on to the answer screen. Otherwise it shows a progress dialog and requests the data, and a
 * non-empty response replaces the stored entries.
 */
package com.midenix.peanut.viewModel;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PengDao;
import com.midenix.peanut.model.response.CupResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.fragmentimpl.RoomFragment;

public class RoomModel extends LibraryModel<RoomFragment> {

	public RoomModel(RoomFragment view) {
		super(view);
	}

	public void cup() {
		try {
			// A local count above zero skips both the network request and the progress dialog.
			if(PengDao.total()>0){
				LogUtil.i(TAG, "本地获取");
				mView.forwardAnswer();
			}else {
				DialogUtils.showProgressFragment(null, mView.getFragmentManager());
				NetworkDataApi.cup2cup(MyApplication.getInstance().getUser_2().getUserId(), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.closeProgressFragment();
		}
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse baseResponse) {
		if ("/plugin/cup2cup/cup2cup.gg".equals(tag)) {
			if (baseResponse.isSuccessful()) {
				CupResponse cupResponse = (CupResponse) baseResponse;
				// An empty list saves nothing, so the next cup() call requests again.
				if (CollectionUtils.isEmpty(cupResponse.getViews())) {
					mView.onGetRoomCallback(false);
				} else {
					boolean flag = saveRooms(cupResponse);
					LogUtil.i(TAG, "doStrategy >>>> " + flag);
					mView.onGetRoomCallback(flag);
				}
			} else {
				mView.onGetRoomByUserIdFail();
			}
		}
		return true;
	}

	/**
	 * Returns false if bulkInsertAfterClear throws, so the fragment is told the save failed.
	 */
	private static boolean saveRooms(CupResponse response) {
		boolean save = false;
		try {
			save = PengDao.bulkInsertAfterClear(UIUtils.getContext(), response.getViews());
		} catch (Exception e) {
			e.printStackTrace();
			save = false;
		}
		return save;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		if ("/plugin/cup2cup/cup2cup.gg".equals(tag)) {
			mView.onGetRoomByUserIdFail();
		}
		return super.onFailure(tag, error);
	}

	@Override
	public boolean onLoading(String tag, long total, long current, boolean isUpLoading) {
		// Returns false for loading progress updates.
		return false;
	}
}
