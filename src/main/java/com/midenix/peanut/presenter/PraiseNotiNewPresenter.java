/*
 * Fetches a user's notifications and shapes them for the view, and also sends praise-reply
 * requests. The shape depends on the concrete view. The praise screens get group2 as it is, and
 * the invite screen gets group5. Any other view gets a list of folders built from the groups, with
 * the user's sex deciding which groups appear and whether praises are folded. A HomeActivity host
 * also receives the whole reply through onRefreshBottleNoti.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserNotifyDirView;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.GetUserNotityResponse;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.InviteNotiNewActivity;
import com.midenix.peanut.view.activityimpl.PraiseNotiHistoryActivity;
import com.midenix.peanut.view.activityimpl.PraiseNotiNewActivity;
import com.midenix.peanut.view.fragmentimpl.PraiseNotiNewFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class PraiseNotiNewPresenter extends Presenter {

	private IPraiseNotiNewView view;
	
	public PraiseNotiNewPresenter(IPraiseNotiNewView view) {
		this.view = view;
	}
	
	public void getNewNoti(int toUserId) {
		NetworkDataApi.getInstance().getPraiseNotify(this, toUserId);
	}
	/**
	 * Builds the request body from the four values, sending insFlag under the key step; the reply
	 * is passed whole to handlePraiseReturnData.
	 */
	public void revolvePraise(String guid, long showUserId,String msgType,int insFlag){
		HashMap<String, Object>map = new HashMap<String, Object>();
		map.put("guid",guid);
		map.put("showUserId",showUserId);
		map.put("msgType",msgType);
		map.put("step",insFlag);
		NetworkDataApi.getInstance().revolvePraise(map,this);
	}
	
	@Override
	public boolean onStart(String url) {
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		if (!super.onSuccess(url, response)) {
			if (url.equals("/main/getUserNotify.gg")) {
				// The refresh indicator stops for every notification reply handled here, before
				// the status is checked.
				view.stopRefresh();
				if (response instanceof GetUserNotityResponse) {
					GetUserNotityResponse notityResponse = (GetUserNotityResponse) response;
					// A status other than 1 shows the empty state.
					if (notityResponse != null && notityResponse.getStatus() == 1) {
						if (view instanceof PraiseNotiNewActivity || view instanceof PraiseNotiHistoryActivity) {
							view.setNotiData(notityResponse.group2);
						}
						 else if(view instanceof InviteNotiNewActivity){
							view.setNotiData(notityResponse.group5);
						}else {
							// The HomeActivity receives the full reply, reached through
							// getActivity when the view is the fragment. Any exception here, such
							// as from a different host, is printed and skipped, so the list is
							// still built.
							try {
								if (view instanceof PraiseNotiNewFragment) {
									((HomeActivity) ((PraiseNotiNewFragment) view).getActivity())
											.onRefreshBottleNoti(notityResponse);
								} else if (view instanceof HomeActivity){
									((HomeActivity) view).onRefreshBottleNoti(notityResponse);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Folders are added in a fixed order: group1 (dirType 1), group2,
							// group3 (4), group4 (6) and group5 (invite); null or empty groups are
							// skipped.
							ArrayList<UserNotifyView> infoCollection = new ArrayList<UserNotifyView>();
							if (notityResponse.group1 != null && notityResponse.group1.size() > 0) {
								UserNotifyDirView notifyDirView = new UserNotifyDirView();
								notifyDirView.dirType = 1;
								notifyDirView.count = notityResponse.group1.size();
								notifyDirView.notifyViews = notityResponse.group1;
								infoCollection.add(notifyDirView);
							}
							if (notityResponse.group2 != null && notityResponse.group2.size() > 0) {
								// Male users get praise items inline, one per item, while others
								// get them folded into a single folder of dirType 2. For example,
								// a non-male user with 2 group1 items and 3 praises gets two
								// folders, with counts 2 and 3.
								if (isMaleUser()) {
									infoCollection.addAll(notityResponse.group2);
								} else {
									UserNotifyDirView notifyDirView = new UserNotifyDirView();
									notifyDirView.dirType = 2;
									notifyDirView.count = notityResponse.group2.size();
									notifyDirView.notifyViews = notityResponse.group2;
									infoCollection.add(notifyDirView);
								}
							}
							// group3, group4 and group5 are shown only to users who are not male.
							if (!isMaleUser()) {
								if (notityResponse.group3 != null && notityResponse.group3.size() > 0) {
									UserNotifyDirView notifyDirView = new UserNotifyDirView();
									notifyDirView.dirType = 4;
									notifyDirView.count = notityResponse.group3.size();
									notifyDirView.notifyViews = notityResponse.group3;
									infoCollection.add(notifyDirView);
								}
							}
							if (!isMaleUser()) {
								if (notityResponse.group4 != null && notityResponse.group4.size() > 0) {
									UserNotifyDirView notifyDirView = new UserNotifyDirView();
									notifyDirView.dirType = 6;
									notifyDirView.count = notityResponse.group4.size();
									notifyDirView.notifyViews = notityResponse.group4;
									infoCollection.add(notifyDirView);
								}
							}
							if (!isMaleUser() && CollectionUtils.hasData(notityResponse.group5)) {
								UserNotifyDirView notifyDirView = new UserNotifyDirView();
								notifyDirView.dirType = UserNotifyDirView.DIR_INVIT;
								notifyDirView.count = notityResponse.group5.size();
								notifyDirView.notifyViews = notityResponse.group5;
								infoCollection.add(notifyDirView);
								
							}
							// An empty collection shows the empty state, for example for a male
							// user whose only items are in group3.
							if (infoCollection.size() > 0)
							   view.setNotiData(infoCollection);
							else
								view.setEmpty();
							
						}
						
					} else {
						view.setEmpty();
					}
				}
			} else if(url.equals("/main/revolvePraise.gg")){
				DialogUtils.closeProgressFragment();
				if (response instanceof RevolvePraiseResponse) {
					RevolvePraiseResponse praiseResponse = (RevolvePraiseResponse) response;
					view.handlePraiseReturnData(praiseResponse);
				} 
			}
		}
		// Returns false even when a reply was handled.
		return false;
	}

	@Override
	public boolean onFailure(String url, HttpException error) {
		// Base handling runs first; then the refresh indicator or the progress dialog is cleared,
		// depending on the URL.
		super.onFailure(url, error);
		if (url.equals("/main/getUserNotify.gg"))
		   view.stopRefresh();
		else if(url.equals("/main/revolvePraise.gg")){
			DialogUtils.closeProgressFragment();
		}
		return true;
	}

	/**
	 * True only for a stored user whose sex is 0; with no user it is false, so the non-male folder
	 * layout is used.
	 */
	private static boolean isMaleUser() {
		User user = MyApplication.getInstance().getUser_2();
		return (user != null && user.getSex() == 0);
	}
}
