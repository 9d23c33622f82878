/*
 * Loads the pair-notification lists and the praise notifications for the view, and some replies
 * start a follow-up request. A new pair list is kept in notiList and an ad request is sent. When
 * the ad reply comes, an ad row may be put in front of that list before it is shown, and if the ad
 * request fails the list is shown alone. The history list is shown directly. A praise reply is
 * passed to the view and then starts a recommended-area request; praise and recommend replies need
 * the view to be a PraiseNotiView.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.AdverNoti;
import com.midenix.peanut.model.bean.NewAdvertisement;
import com.midenix.peanut.model.bean.NotifyLikeRecommend;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.impl.PairModelImpl;
import com.midenix.peanut.model.impl.PairNotiModel;
import com.midenix.peanut.model.response.AdverResponse;
import com.midenix.peanut.model.response.GetNotifyLikeResponse;
import com.midenix.peanut.model.response.GetPairUserNotiListReponse;
import com.midenix.peanut.model.response.RecommendAreaUserResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.PairNotiView;
import com.midenix.peanut.view.PraiseNotiView;

import java.util.ArrayList;

public class PairNotiPresenter extends Presenter {
	private PairNotiView view;
	private PairNotiModel model = new PairNotiModel();
	/**
	 * Holds the last pair list received so the ad reply or ad failure can show it; onSuccess sets
	 * it before calling getNotiAd.
	 */
	private ArrayList<UserNotifyPairView> notiList;

	public PairNotiPresenter(PairNotiView view) {
		this.view = view;
	}

	public void getPairNotiList(int lastNotifyId) {
		if (view != null) {
			view.startFresh();
		}
		if (model != null) {
			model.getPairNotiList(lastNotifyId, this);
		}
	}

	public void getPairNotiHistoryList() {
		if (view != null) {
			view.startFresh();
		}
		if (model != null) {
			model.getPairNotiHistoryList(this);
		}
	}

	public void getNotiAd() {
		PairModelImpl pairModel = new PairModelImpl();
		// Uses a separate model whose reply still comes to this presenter under the getAdv tag;
		// unlike the other requests, this one does not start the refresh indicator.
		pairModel.getAd(this);
	}

	public void getPraiseNoti(int lastGreetId) {
		if (view != null) {
			view.startFresh();
		}
		if (model != null) {
			// The reply arrives under the getNotifyLike tag, whose handler then asks for the
			// recommended area.
			model.getPraiseNoti(lastGreetId, 666, this);
		}
	}

	public void getRecommendArea() {
		if (view != null) {
			view.startFresh();
		}
		if (model != null) {
			model.getRecommendArea(UIUtils.dip2px(50), this);
		}
	}

	@Override
	public boolean onStart(String tag) {
		return super.onStart(tag);
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse response) {
		if (view != null) {
			// Stopped before the super.onSuccess check, so the indicator ends even when the base
			// class handles the reply.
			view.stopRefresh();
		}
		if (super.onSuccess(tag, response)) {
			return true;
		}
		if (tag.equals("/pair/getUserNotifyList.gg")) {
			// The cast assumes that replies under this tag are GetPairUserNotiListReponse.
			GetPairUserNotiListReponse getPairUserNotiListReponse = (GetPairUserNotiListReponse) response;
			// Error codes -61 and -62 both show the empty state instead of a list.
			if (getPairUserNotiListReponse.getErrorCode() == -61 || getPairUserNotiListReponse.getErrorCode() == -62) {
				view.setEmpty();
			} else {
				if (getPairUserNotiListReponse.getPairNotiViewList() != null) {
					LogUtil.i(TAG, "the pair noti list size is ::" + getPairUserNotiListReponse.getPairNotiViewList().size());
					notiList = getPairUserNotiListReponse.getPairNotiViewList();
					// The list is not shown yet; it is shown once the ad reply or the ad failure
					// arrives.
					getNotiAd();
				}
			}
		} else if (tag.equals("/pair/getUserNotifyHistoryList.gg")) {
			GetPairUserNotiListReponse getPairUserNotiListReponse = (GetPairUserNotiListReponse) response;
			if (getPairUserNotiListReponse.getErrorCode() == -61 || getPairUserNotiListReponse.getErrorCode() == -62) {
				view.setEmpty();
			} else {
				if (getPairUserNotiListReponse.getPairNotiViewList() != null) {
					LogUtil.i(TAG, "the pair noti list size is ::" + getPairUserNotiListReponse.getPairNotiViewList().size());
					notiList = getPairUserNotiListReponse.getPairNotiViewList();
					if (view != null) {
						view.setData(getPairUserNotiListReponse.getPairNotiViewList());
					}
				}
			}
		} else if (tag.equals("/cost/getAdv.gg")) {
			if (response instanceof AdverResponse) {
				AdverResponse adverResponse = (AdverResponse) response;
				if (adverResponse.getStatus() == 1) {
					LogUtil.i(TAG, "the ad dirType is " + (adverResponse.getAdvert() != null ? adverResponse.getAdvert().getType() : "null"));
					NewAdvertisement advert = adverResponse.getAdvert();
					// An ad is shown only with status 1 and a type above zero. Example: three
					// notifications and an ad of type 2 give a list of four with the ad row at
					// index 0, while type 0 shows the three alone.
					if (advert != null && advert.getType() > 0) {
						ArrayList<UserNotifyPairView> list = new ArrayList<>();
						AdverNoti adverNoti = null;
						if (advert != null) {
							adverNoti = new AdverNoti();
							adverNoti.setTitle(advert.getTitle());
							adverNoti.setType(advert.getType());
							adverNoti.setImg(advert.getImg());
						}
						list.add(adverNoti);
						// notiList is the list saved by the last pair-list reply.
						list.addAll(notiList);
						view.setData(list);
					} else {
						view.setData(notiList);
					}
				} else {
					view.setData(notiList);
				}
			}
		} else if (tag.equals("/love/getNotifyLike.gg")) {
			if (response instanceof GetNotifyLikeResponse) {
				GetNotifyLikeResponse getNotifyLikeResponse = (GetNotifyLikeResponse) response;
				ArrayList notifyLikes = getNotifyLikeResponse.getNotifyLikes();
				// Error code -61 first clears the likes with an empty list, and a non-null likes
				// list is still shown after that.
				if(getNotifyLikeResponse.getErrorCode() == -61){
					ArrayList list = new ArrayList();
					((PraiseNotiView) view).setLikes(list);
				}
				if (notifyLikes != null) {
					LogUtil.i(TAG, "the noti liker is ::" + notifyLikes.size());
					((PraiseNotiView) view).setLikes(notifyLikes);
				}
				// The recommended-area request follows every praise reply of this type and starts
				// the refresh indicator again.
				getRecommendArea();
			}
		} else if (tag.equals("/love/recommendArea.gg")) {
			if (response instanceof RecommendAreaUserResponse) {
				ArrayList recommendAreas = ((RecommendAreaUserResponse) response).getRecommendAreaUsers();
				// A null or empty list leaves the view's recommended area unchanged.
				if (recommendAreas != null && recommendAreas.size() > 0) {
					LogUtil.i(TAG, "the recommend user is ::" + recommendAreas.size());
					NotifyLikeRecommend notifyLikeRecommend = new NotifyLikeRecommend();
					notifyLikeRecommend.setRecommendAreaUsers(recommendAreas);
					((PraiseNotiView) view).setRecommendArea(notifyLikeRecommend);
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException e) {
		if (view != null) {
			view.stopRefresh();
		}
		// A failed ad request still shows the saved list, without an ad row.
		if ("/cost/getAdv.gg".equals(tag) && view != null) {
			view.setData(notiList);
		}
		return super.onFailure(tag, e);
	}
}
