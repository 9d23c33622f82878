/*
 * Handles collect actions in both directions: who the user has collected, who has collected the
 * user, adding and cancelling a collect, and the collect count. The view constructor creates the
 * model, while the callback constructor stores only the callback, so spaceModel and view stay null
 * with it and only getCollectNum can be used. The count reply goes to the callback and every other
 * reply goes to the view. onSuccess checks the error code before the tag, and onFailure reacts
 * only to HTTP 500.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetCollectMeResponse;
import com.midenix.peanut.model.response.GetCollectNumResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceLikeView;
import com.midenix.peanut.view.fragmentimpl.SpacelikeFragment;

@SuppressWarnings("unchecked")
public class SpaceLikePresenter extends Presenter {

	private ISpaceModel spaceModel;
	private ISpaceLikeView view;
	/**
	 * Receives the collect count; it is set only by the second constructor.
	 */
	SpacelikeFragment.ICallback callback;

	public SpaceLikePresenter(ISpaceLikeView view) {
		super();
		this.spaceModel = new SpaceModelImpl();
		this.view = view;
	}

	public SpaceLikePresenter(SpacelikeFragment.ICallback callback){
		// Leaves spaceModel and view null, so the model-based methods and view callbacks need the
		// other constructor.
		this.callback = callback;
	}

	public void getMeCollect(int page, int size) {
		spaceModel.getMeCollect(page, size, this);
		LogUtil.e(TAG, "---getMeCollect----page->"+ page );
	}

	public void getCollectMe(int page, int size) {
		LogUtil.e(TAG, "---getCollectMe----page->"+ page );
		spaceModel.getCollectMe(page, size, this);
	}
	public void getCollectNum(int userId){
		// Uses the network API directly rather than the model, which allows this call with the
		// callback constructor.
		NetworkDataApi.getInstance().getCollectNum(userId, this);
	}

	/**
	 * userId is passed through to the model together with the target id.
	 */
	public void cancleLike(String userId,String targetId){
		spaceModel.cancelCollect(userId,targetId,this);
	}
	public void like(String targetId){
		spaceModel.collect(targetId,this);
	}
	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		if (!super.onSuccess(tag, object)) {
			// Codes -27, -26 and -33 return true for every tag, but they call the view only when
			// the matching tag came back; for example, -27 on a collect reply is ignored.
			switch (object.getErrorCode()) {
				case -27:// 没有被收藏的数据
					if ("/space/getMeCollect.gg".equals(tag)) {
						view.onGetMeCollectNULL();
					}
					return true;
				case -26:// 没有收藏我的的数据
					if ("/space/getCollectMe.gg".equals(tag)) {
						view.onGetCollectMeNULL();
					}
					return true;
				case -33:
					if ("/space/collect.gg".equals(tag)) {
						view.onCollectedAready();
					}
					return true;
				default:
					if ("/space/getMeCollect.gg".equals(tag)) {
						if (object instanceof GetMeCollectResponse) {
							GetMeCollectResponse collectResponse = (GetMeCollectResponse) object;
							view.refreshMeCollect(collectResponse.getUserViewList());
						}

					} else if ("/space/getCollectMe.gg".equals(tag)) {
						if (object instanceof GetCollectMeResponse) {
							GetCollectMeResponse collectMeResponse = (GetCollectMeResponse) object;
							view.refreshCollectMe(collectMeResponse.getUserViewList());
						}
					} else if ("/space/cancelCollect.gg".equals(tag)) {
						if (object instanceof CommonResponse) {
							CommonResponse response = (CommonResponse) object;
							// A status of 1 means success; any other status reports failure.
							if (response.getStatus() == 1) {
								view.onCancleCollectSuccess();
							}else{
								view.onCancleCollectFail();
							}
						}
					} else if ("/space/collect.gg".equals(tag)) {
						if (object instanceof CommonResponse) {
							CommonResponse response = (CommonResponse) object;
							if (response.getStatus() == 1) {
								view.onCollectSuccess();
							}else{
								view.onCollectFail();
							}
						}
					}else if("/msg/getCollectNum.gg".equals(tag)){
						if(object instanceof GetCollectNumResponse){
							GetCollectNumResponse response = (GetCollectNumResponse)object;
							callback.onGetCollectNum(response.getTotal());
						}
					}else {
						LogUtil.i(TAG, "the tag is not expected");
					}
					break;

			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		// Only HTTP 500 on the two list requests reaches the view; every other failure is ignored,
		// and true is returned.
		switch (error.code) {
			case 500:
				if ("/space/getCollectMe.gg".equals(tag)) {
					view.onGetCollectMeServerError();
				} else if ("/space/getMeCollect.gg".equals(tag)) {
					view.onGetMeCollectServerError();
				}
				break;
		}
		return true;
	}

}
