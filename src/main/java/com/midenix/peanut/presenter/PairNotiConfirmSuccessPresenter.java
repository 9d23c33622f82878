/*
 * Runs two pair actions that each need a one-time token: confirming a pair notification and
 * updating the pair list. Each method shows a progress dialog and fetches a token. On a non-empty
 * token it sends the real request with the same anonymous callback, so both replies pass through
 * one onSuccess that branches on the tag. The dialog closes on an empty token, when the second
 * reply arrives, or on failure. The view must be a BaseFragment, because both methods cast it to
 * reach the fragment manager.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.LibraryResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairNotiModel;
import com.midenix.peanut.model.response.ConfirmUserNotifyReponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairNotiConfirmView;

public class PairNotiConfirmSuccessPresenter extends Presenter {
	private PairNotiModel model = new PairNotiModel();
	private PairNotiConfirmView view;

	public PairNotiConfirmSuccessPresenter(PairNotiConfirmView v) {
		this.view = v;
	}

	public void confirmUserNotify(final UserNotifyPairView userNotify) {
		// Throws ClassCastException if the view is not a BaseFragment; the dialog is shown before
		// the token request starts.
		DialogUtils.showProgressFragment(null, ((BaseFragment) view).getActivity().getSupportFragmentManager());
		model.getOnceToken(new NetWorkCallBack() {
			@Override
			public boolean onSuccess(String tag, Object object) {
				// The reply must be a LibraryResponse or this cast throws; the instanceof checks
				// below then pick the concrete type.
				LibraryResponse response = (LibraryResponse) object;
				if (tag.equals("/pair/getOnceToken.gg")) {
					if (response instanceof GetOnceTokenReponse) {
						GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
						if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
							LogUtil.i(TAG, "the once token ::" + getOnceTokenReponse.getOnceToken());
							// Inside the anonymous class, this is the callback itself, not the
							// presenter, so the confirm reply returns to this same onSuccess under
							// the updateUserNotify tag.
							model.confirmUserNotify(userNotify, getOnceTokenReponse.getOnceToken(), this);
						} else {
							LogUtil.i(TAG, "the once token is null");
							DialogUtils.closeProgressFragment();
						}
					}
				} else if (tag.equals("/pair/updateUserNotify.gg")) {
					// Closed before the status check, so the dialog goes away whether the confirm
					// succeeded or not.
					DialogUtils.closeProgressFragment();
					if (response instanceof ConfirmUserNotifyReponse) {
						ConfirmUserNotifyReponse confirmUserNotifyReponse = (ConfirmUserNotifyReponse) response;
						// Status 1 passes the returned icon and VIP level to the view; any other
						// status is only logged.
						if (confirmUserNotifyReponse.getStatus() == 1) {
							if (view != null) {
								view.confirmSuccess(confirmUserNotifyReponse.getUserIcon(), confirmUserNotifyReponse.getVipLevel());
							}
						} else {
							LogUtil.i(TAG, "to confirm notification error >>"
									+ confirmUserNotifyReponse.getStatus());
						}
					}
				}
				return false;
			}

			@Override
			public boolean onStart(String tag) {
				return false;
			}

			@Override
			public boolean onLoading(String tag, long count, long current, boolean isUploading) {
				return false;
			}

			@Override
			public boolean onFailure(String tag, HttpException e) {
				DialogUtils.closeProgressFragment();
				// Closes the dialog when either request fails, because both share this callback.
				return true;
			}
		});
	}

	/**
	 * Only the token tag is inspected here. The response to the follow-up updatePairList request
	 * only closes the progress dialog and is not inspected in this callback.
	 */
	public void updatePairList(final UserRoundPairView round) {
		DialogUtils.showProgressFragment(null, ((BaseFragment) view).getActivity().getSupportFragmentManager());
		model.getOnceToken(new NetWorkCallBack() {
			@Override
			public boolean onSuccess(String tag, Object object) {
				LibraryResponse response = (LibraryResponse) object;
				if (tag.equals("/pair/getOnceToken.gg")) {
					if (response instanceof GetOnceTokenReponse) {
						GetOnceTokenReponse getOnceTokenReponse = (GetOnceTokenReponse) response;
						if (!StringUtil.isEmpty(getOnceTokenReponse.getOnceToken())) {
							LogUtil.i(TAG, "the once token ::" + getOnceTokenReponse.getOnceToken());
							// Here too, this is the anonymous callback, so the reply to the list
							// update comes back to the else branch below.
							model.updatePairList(round, getOnceTokenReponse.getOnceToken(), this);
						} else {
							LogUtil.i(TAG, "the once token is null");
							DialogUtils.closeProgressFragment();
						}
					}
				} else {
					DialogUtils.closeProgressFragment();
				}
				return false;
			}

			@Override
			public boolean onStart(String tag) {
				return false;
			}

			@Override
			public boolean onLoading(String tag, long count, long current, boolean isUploading) {
				return false;
			}

			@Override
			public boolean onFailure(String tag, HttpException e) {
				DialogUtils.closeProgressFragment();
				// Unlike the confirm callback, this one returns false after closing the dialog.
				return false;
			}
		});
	}
}
