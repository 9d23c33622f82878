/*
 * Shows the not-paired outcome of a pair notification passed in the "noti" argument. When the
 * button is tapped or onBack is called, it confirms that notification through
 * PairNotiConfirmSuccessPresenter. confirmSuccess, the PairNotiConfirmView callback, may open
 * PairUploadAvatarActivity for the current user and then always finishes the host activity.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.PairNotiConfirmSuccessPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.PairNotiConfirmView;
import com.midenix.peanut.view.activityimpl.PairUploadAvatarActivity;

public class PairNotiStage1FairFragment extends BaseFragment implements View.OnClickListener, PairNotiConfirmView {
	
	private TextView successButton;
	
	private UserNotifyPairView notifyPair;
	
	private PairNotiConfirmSuccessPresenter presenter;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pair_noti_stage1_fair, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getArguments() != null) {
			notifyPair = getArguments().getParcelable("noti");
		}
		TextView msg = (TextView) getView().findViewById(R.id.pair_noti_stage2_success_text);;
		successButton = (TextView) getView().findViewById(R.id.pair_noti_stage2_success_btn);
		successButton.setOnClickListener(this);
		
		// Without a notification, the layout's own text stays in place.
		if(notifyPair != null)
			msg.setText(Html.fromHtml("矮油,真可惜!配对没有成功哦"));
		presenter = new PairNotiConfirmSuccessPresenter(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pair_noti_stage2_success_btn:
			confirmNotify();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Confirms only when both presenter and notifyPair exist, so when confirmSuccess follows this
	 * call, notifyPair is non-null.
	 */
	private void confirmNotify() {
		if(presenter != null && notifyPair != null)
			presenter.confirmUserNotify(notifyPair);
	}
	
	public void onBack() {
		confirmNotify();
	}

	@Override
	public void confirmSuccess(String userIcon, int vipLevel) {
		// The avatar prompt applies only to steps up to 2. Example: step 2 with icon status 1 and
		// level 60 opens the upload screen with VALUE_INFO_FILTER. Level 80, or icon status 0,
		// skips the prompt and only finishes. Icon status -1 uses filter 0.
		if (notifyPair.getStep() <= 2) {
			UserView user = MyApplication.getInstance().getUserView();
			if (user != null) {
				if (user.getIconStatus() == -1) {
					launchUploadAvatar(0);
				} else if (user.getIconStatus() == 1
						&& user.getUserLevel() < 80) {
					LogUtil.i(TAG,"the userinfo level is " + user.getUserLevel());
					launchUploadAvatar(PairUploadAvatarActivity.VALUE_INFO_FILTER);
				}

			}

		}
		// Finishes whether or not an upload screen was started; any upload activity is launched
		// before this call.
		getActivity().finish();
	}
	

	
	private void launchUploadAvatar(int filter) {
		Intent intent = new Intent(getActivity(), PairUploadAvatarActivity.class);
		intent.putExtra("key_info_filter", filter);
		// With a null notifyPair, nothing is started.
		if(notifyPair != null) {
			intent.putExtra("noti", notifyPair);
			startActivity(intent);
		}
	}
}
