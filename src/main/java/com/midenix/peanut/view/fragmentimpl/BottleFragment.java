/*
 * Shows the drifting-bottle screen for at least timeoutMillis (5000 ms) before either showing an
 * "empty bottle" toast and finishing, or calling BottleModel.revolvePraise with the notification
 * set through setNoti. setNoti must be called before onCreateView, otherwise the empty path is
 * taken at once. handlePraiseReturnData treats a null response like the empty case. Otherwise it
 * opens PraiseSuccessDialogActivity for opStatus 2, 3 or 5, or PraiseAnswerQaActivity for 4, and
 * then finishes.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.TimeStamper;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.FBottleBinding;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.view.activityimpl.PraiseAnswerQaActivity;
import com.midenix.peanut.view.activityimpl.PraiseSuccessDialogActivity;
import com.midenix.peanut.viewModel.BottleModel;

/**
 * 漂流瓶
 */
public class BottleFragment extends BaseFragment {
	private FBottleBinding binding;
	BottleModel model;
	/**
	 * Minimum time the screen stays up, in milliseconds; both the delayed request and the
	 * empty-bottle padding use it.
	 */
	final long timeoutMillis = 5000;
	UserNotifyView notify;

	public void setNoti(UserNotifyView userNotify) {
		notify = userNotify;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = (FBottleBinding) this.inflate(R.layout.f_bottle);
		// Starts the timer under TAG that showEmptyAndFinish later reads with TimeStamper.elapse.
		TimeStamper.star(TAG);
		model = new BottleModel(this);
		if (notify == null) {
			showEmptyAndFinish();
		}else {
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					model.revolvePraise(notify);
				}
			}, timeoutMillis);
		}
		return binding.getRoot();
	}

	private void showEmptyAndFinish() {
		// Pads the empty case up to the minimum time: if this runs 1200 ms after the start, the
		// toast and finish come 3800 ms later; at 5000 ms or more they happen at once.
		long time = TimeStamper.elapse(TAG);
		if (time < timeoutMillis) {
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					UIUtils.showToast("瓶子空空如也！");
					finish();
				}
			}, timeoutMillis-time);
		}else {
			UIUtils.showToast("瓶子空空如也！");
			finish();
		}
	}

	public void handlePraiseReturnData(RevolvePraiseResponse resp) {
		if (resp == null) {
			showEmptyAndFinish();
		}else {
			// Every non-null response ends with finish() below, including unknown statuses that
			// fall to default.
			switch (resp.opStatus) {
				case 2:
					startPraiseSuccessDialog(resp);
					break;
				case 3:
					startPraiseSuccessDialog(resp);
					break;
				case 4:
					Intent intent = new Intent(getActivity(), PraiseAnswerQaActivity.class);
					// This screen gets the user fields as flat extras, whereas
					// startPraiseSuccessDialog wraps them in a "meta" Bundle.
					intent.putExtra("icon", notify.userIcon);
					intent.putExtra("showuserid", notify.showUserId);
					intent.putExtra("nick", notify.nickName);
					intent.putExtra("response", resp);
					startActivity(intent);
					break;
				case 5:
					startPraiseSuccessDialog(resp);
					break;
				default:
					break;
			}
			finish();
		}
	}

	private void startPraiseSuccessDialog(RevolvePraiseResponse resp) {
		if (notify == null || resp == null)
			return ;
		Intent intent = new Intent(getActivity(), PraiseSuccessDialogActivity.class);
		Bundle meta = new Bundle();
		meta.putString("icon", notify.userIcon);
		meta.putLong("showuserid", notify.showUserId);
		meta.putString("nick", notify.nickName);
		meta.putParcelable("response", resp);
		intent.putExtra("meta", meta);
		startActivity(intent);
	}

	@Override
	public boolean onBackPress() {
		return true;
	}




}
