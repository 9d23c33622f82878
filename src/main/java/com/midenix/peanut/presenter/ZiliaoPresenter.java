/*
 * Drives the profile screen through SpaceModelImpl: it loads the current user's info, uploads a
 * portrait and saves edited profile fields. findUserView shows the UserView cached in
 * MyApplication and asks the server only when that cache is null. upload() remembers the path it
 * was given. A successful upload then writes that path and a status of 0 into the application's
 * user object and its stored row, on the single thread pool. Error codes -35 and -301 are handled
 * per tag before the default dispatch by request path.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IZiliaoView;

public class ZiliaoPresenter  extends Presenter{
	
	private ISpaceModel spaceModel = new SpaceModelImpl();
	private IZiliaoView view;

	public ZiliaoPresenter(IZiliaoView view) {
		super();
		this.view = view;
	}
	public void findUserView(){
		UserView userView = MyApplication.getInstance().getUserView();
		if(userView == null){
			// Asks for a 100dp square avatar plus the full screen size; at density 3 the avatar
			// sides are 300px.
			spaceModel.getMeUserInfo(UIUtils.dip2px(100), UIUtils.dip2px(100), UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), this);
		}else{
			view.refreshUserInfo(userView);
		}
	}
	/**
	 * Written by upload() and read by the upload-success Runnable; it holds whichever path
	 * upload() was last called with.
	 */
	private String portraitPath;
	public void upload(String portrait_path){
		portraitPath = portrait_path;
		spaceModel.upload(this, portrait_path);
	}
	public void updateUserInfo(String nickName, int provinceId, int cityId, String birthday, int educationId, int purposeId,
			int nativeProvinceId, int nativeCityId, int industryId, int incomeId, int figureId, int height, int nationId, int actionFrom){
		// All fields and actionFrom are passed unchanged; the answer comes back under
		// /space/updateUserInfo.gg.
		spaceModel.updateUserInfo(nickName, provinceId, cityId, birthday, educationId, purposeId,
				nativeProvinceId, nativeCityId, industryId, incomeId, figureId, height, nationId, actionFrom, this);
	}
	
	@Override
	public boolean onSuccess(String tag, BaseResponse baseResponse) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + baseResponse);
		if(!super.onSuccess(tag, baseResponse)) {
			switch (baseResponse.getErrorCode()) {
			
			case -35: // 敏感词不能通过审核
				if("/space/updateUserInfo.gg".equals(tag)) { //修改个人资料
					view.onUpdateUserInfoSensitive();
				}
				break;
				
			case -301:
				if("/user/uploadIcon.gg".equals(tag)) { //头像上传
					// Shows a toast only; the view gets neither a success nor a fail callback for
					// this code.
					UIUtils.showToastSafe("今天已经上传5次了");
				}
				break;
			default:
				if("/space/updateUserInfo.gg".equals(tag)) { //修改个人资料
					if(baseResponse instanceof CommonResponse) {
						CommonResponse response = (CommonResponse) baseResponse;
						if(response.getStatus() == 1) {
							view.onUpdateUserInfoSuccess();
						} else {
							view.onUpdateUserInfoFail();
						}
					}
					
				}else if("/space/getMeUserInfo.gg".equals(tag)) { //得到我的个人信息
					if(baseResponse instanceof GetMeUserInfoResponse) {
						GetMeUserInfoResponse response = (GetMeUserInfoResponse) baseResponse;
						// The fetched user view goes to the view but is not stored in
						// MyApplication here, so later findUserView calls still see the old cache.
						view.refreshUserInfo(response.getUserView());
					}
				} else if("/user/uploadIcon.gg" == tag) { //头像上传
					if(baseResponse instanceof UpLoadIconResponse) {
						UpLoadIconResponse response = (UpLoadIconResponse) baseResponse;
						// Only isSucceed 1 is success. The view is told first, then the selected
						// images are cleared, then the stored user is updated off the calling
						// thread.
						if(response.getIsSucceed() == 1){
							view.onUploadUserIconSuccess();
							Constants.mSelectedImage.clear();
							ThreadManager.getSinglePool().execute(new Runnable() {
								
								@Override
								public void run() {
									// Path and status are set on the shared user object before the
									// whole object is passed to updatePortraitAndState, so the
									// stored row gets both new values.
									MyApplication.getInstance().getUser_2().setPortrait_path(portraitPath);
									MyApplication.getInstance().getUser_2().setUseStatus(0);
									PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
								}
							});
						}else{
							view.onUploadUserIconFail();
						}
						
					}
				}else if("/recommend/sendPhotoNotes.gg".equals(tag)) {
					// Only logged; nothing reaches the view for this tag.
					LogUtil.i(TAG, " 修改完头像，完成动态更新 sendPhotoNotes");
				}else {
					LogUtil.i(TAG, "the tag is not expected");
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {
		// Only a 500 on updateUserInfo reaches the view; every other failure is absorbed and still
		// returns true.
		switch (e.code) {
		case 500:
			if("/space/updateUserInfo.gg".equals(tag)) {
				view.onUpdateUserInfoServerError();
			} 
			break;
			
		default:
			break;
		}
		return true;
	}
	
}
