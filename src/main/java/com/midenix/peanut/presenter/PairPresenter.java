/*
 * Drives a pair-list screen. It requests the round pair list, then chains an ad request, and
 * finally hands the view the list with a countdown header and possibly an ad inserted. It also
 * fetches recommended users and sends praise and quick-look requests. Every reply is routed by its
 * request URL in onSuccess. The pair list, interval and select count are kept in fields because
 * the ad reply arrives later and builds on them, so getAd relies on a pair list already being
 * stored.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.Adver;
import com.midenix.peanut.model.bean.NewAdvertisement;
import com.midenix.peanut.model.bean.TopTimes;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairModelImpl;
import com.midenix.peanut.model.response.AdverResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetPairListResponse;
import com.midenix.peanut.model.response.GetRecommendResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.IPairView;
import com.midenix.peanut.view.widget.IPraiseView;

import java.util.ArrayList;

public class PairPresenter extends Presenter{

	private PairModelImpl pairModel = new PairModelImpl();
	private IPairView pairView;
	/**
	 * Last pair list received; kept so that the later ad reply, or an ad failure, can show it.
	 */
	private ArrayList<UserRoundPairView> userRoundPairViews;
	/**
	 * Countdown interval from the latest pair-list or recommend reply, passed both to the view and
	 * to the TopTimes header.
	 */
	private long intervalMillis;
	private int selectRCount;

	public PairPresenter(IPairView pairView) {
		this.pairView = pairView;
	}
	
	/**
	 * Shows the refresh indicator, then requests the pair list with imageSize for both image
	 * dimensions; the reply comes back through onSuccess under the pair-list URL.
	 */
	public void getPairListFromServer(int isMore, int imageSize) {
		if (pairView != null) {
			pairView.startRefresh();
		}
		if (pairModel != null) {
			pairModel.getPairList(isMore, imageSize, imageSize, this);
		}
	}
	
	public void getAd() {
		if (pairModel != null) {
			pairModel.getAd(this);
		}
	}
	
	
	/**
	 * The reply is handled under the recommend URL and reaches the view only if it also implements
	 * IPraiseView.
	 */
	public void getRecommend(int roundType) {
		if (pairView != null) {
			pairView.startRefresh();
		}
		if (pairModel != null) {
			pairModel.getRecommend(roundType, 666, 666, this);
		}
	}

	/**
	 * The reply arrives under the like URL: status 1 reports praiseSuccess and -71 praiseNeedPay.
	 */
	public void praiseUser(long likedUserId, long guid, String message) {
		pairModel.praiseUser(likedUserId, guid, message, this);
	}

	public void lookMe(long userWhoLooked) {
		pairModel.lookMe(userWhoLooked, this);
	}
	
	@Override
	public boolean onStart(String url) {
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		// The refresh indicator stops for every successful reply, before the base class gets a
		// chance to handle it.
		if (pairView != null) {
			pairView.stopRefresh();
		}
		
		// Only replies the base Presenter does not consume (it returns false) are dispatched here;
		// the method returns true either way.
		if (!super.onSuccess(url, response)) {
			if (url.equals("/pair/generateUserPairRoundList.gg")) {
				if (response instanceof GetPairListResponse) {
					GetPairListResponse getPairListResponse = (GetPairListResponse) response;

					// Error code -60 shows the empty state with the server's interval, -71
					// triggers the pay intercept, and anything else is treated as a list.
					if (getPairListResponse.getErrorCode() == -60) {
						if (pairView != null) {
							intervalMillis = getPairListResponse.getIntervalMillis();
							pairView.setEmpty(intervalMillis);
						}
					} else if (getPairListResponse.getErrorCode() == -71) {
						pairView.payIntercept();
					} else {
						if (pairView != null) {
							if (getPairListResponse.getUserRoundPairViewList() != null) {
								LogUtil.i(TAG, "the second is == "	+ getPairListResponse.getIntervalMillis());
								LogUtil.i(TAG, "the times is == "	+ getPairListResponse.getSelectRCount());
								LogUtil.i(TAG, "the pair list size is ::"	+ getPairListResponse.getUserRoundPairViewList().size());
								// The list is not shown yet: it is stored and the ad request
								// follows, so it appears only on the ad reply or ad failure; a
								// null list shows nothing.
								userRoundPairViews = getPairListResponse.getUserRoundPairViewList();
								intervalMillis = getPairListResponse.getIntervalMillis();
								selectRCount = getPairListResponse.getSelectRCount();
								getAd();
							} 
						}
					}
				}
			} else if (url.equals("/cost/getAdv.gg")) {
				if (response instanceof AdverResponse) {
					AdverResponse adverResponse = (AdverResponse) response;
					if (adverResponse.getStatus() == 1) {
						LogUtil.i(TAG, "the ad dirType is "	+ (adverResponse.getAdvert() != null ? adverResponse.getAdvert().getType() : null));
						//ad show
						NewAdvertisement newAdver = adverResponse.getAdvert();
						// An ad is inserted only when its type is positive.
						if (newAdver != null && newAdver.getType() > 0) {
							// Works on a copy, so the stored list itself does not receive the ad.
							ArrayList<UserRoundPairView> list = new ArrayList<UserRoundPairView>();
							list.addAll(userRoundPairViews);
							// The ad goes at index 2, after the first two pairs, and only when at
							// least two exist. For example, [A,B,C] becomes [A,B,ad,C], and
							// showPairList then prepends the header, giving [header,A,B,ad,C].
							if (list.size() >= 2) {
								Adver adver;
								if (newAdver != null) {
									adver = new Adver();
									adver.setTitle(newAdver.getTitle());
									adver.setType(newAdver.getType());
									adver.setImg(newAdver.getImg());
								} else {
									adver = null;
								}
								list.add(2, adver);
							}
							showPairList(list);
						} else {
							// A missing ad, a type of zero or below, or a status other than 1
							// shows the stored list with no ad.
							showPairList(userRoundPairViews);
						}
					} else {
						showPairList(userRoundPairViews);
					}
				}
			} else if (url.equals("/love/getRecommend.gg")) {
				if (response instanceof GetRecommendResponse) {
					GetRecommendResponse getRecommendResponse = (GetRecommendResponse) response;
					// The interval is recorded before the error code is checked, so error replies
					// also update it.
					intervalMillis = getRecommendResponse.getIntervalMillis();
					LogUtil.i("intervalMillis", "cutdown time is ::"+ intervalMillis);
					LogUtil.i("response", getRecommendResponse.toString());
					if (getRecommendResponse.getErrorCode() == -60) {
						if (pairView != null) {
							intervalMillis = getRecommendResponse.getIntervalMillis();
							pairView.setEmpty(intervalMillis);
						}
					} else if (getRecommendResponse.getErrorCode() == -71) {
						pairView.payIntercept();
					} else {
						// Delivered only when the view is also an IPraiseView; otherwise the list
						// is only logged.
						ArrayList recommendedList = getRecommendResponse.getRecommendUsers();
						if (recommendedList != null) {
							LogUtil.i(TAG, "recommend user size is :: "
									+ recommendedList.size());
							if (pairView instanceof IPraiseView) 
								((IPraiseView) pairView).setRecommendUser(recommendedList, intervalMillis);
						}
					}
				}
			} else if (url.equals("/love/likeSomeOne.gg")) {
				if (response instanceof CommonResponse) {
					CommonResponse commonResponse = (CommonResponse) response;
					if (commonResponse.getStatus() == 1) {
						if (pairView instanceof IPraiseView)
						   ((IPraiseView) pairView).praiseSuccess();
					} else if (commonResponse.getStatus() == -71) {
						((IPraiseView) pairView).praiseNeedPay();
					} else
						LogUtil.e(TAG, "praise fail !!");
				}
			} else if (url.equals("/love/quickLook.gg")) {
				// A successful quick look reports lookSuccess; status -71 reuses praiseNeedPay.
				if (response instanceof CommonResponse) {
					CommonResponse lookResponse = (CommonResponse) response;
					if (lookResponse.getStatus() == 1) {
						if (pairView instanceof IPraiseView)
						   ((IPraiseView) pairView).lookSuccess();
					} else if (lookResponse.getStatus() == -71) {
						((IPraiseView) pairView).praiseNeedPay();
					} else
						LogUtil.e(TAG, "lool fail !!");
				}
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String url, HttpException error) {
		if (pairView != null) {
			pairView.stopRefresh();
		}
		// When the ad request fails, the stored pair list is still shown, without an ad.
		if ("/cost/getAdv.gg".equals(url) && pairView != null) {
			showPairList(userRoundPairViews);
		}
		return false;
	}
	
	/**
	 * Inserts a TopTimes header carrying the current interval at index 0 of the list passed in, so
	 * the caller's list gains the header, then hands the list, interval and select count to the
	 * view.
	 */
	private void showPairList(ArrayList<UserRoundPairView> views) {
		TopTimes topTimes = new TopTimes();
		topTimes.setIntervalMillis(intervalMillis);
		views.add(0, topTimes);
		pairView.setPairData(views, intervalMillis, selectRCount);
	}

}
