/*
 * Shows a full-screen dialog offering a chance encounter. getInstance stores a flag in the
 * arguments, and onViewCreated copies it into meetFlag. Tapping the action button shows a progress
 * dialog and requests the online count. On success it opens MeetActivity with the flag and count,
 * posts MeetClickEvent, and dismisses itself. show(manager) falls back to a state-loss commit when
 * a normal show throws IllegalStateException.
 */
package com.midenix.peanut.view.custome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.event.MeetClickEvent;
import com.midenix.peanut.model.response.OnlineCountResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.MeetActivity;

import org.greenrobot.eventbus.EventBus;

public class MeetDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
		// drawn.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return View.inflate(getActivity(), R.layout.meet_dialog, null);
	}
	
	public static final String FLAG="FLAG";
	/**
	 * Keeps -1 when no arguments were given; it is sent as the FLAG extra.
	 */
	int meetFlag = -1;
	public static MeetDialog getInstance(int flag){
		MeetDialog meetDialog = new MeetDialog();
		Bundle args = new Bundle();
		args.putInt(FLAG, flag);
		meetDialog.setArguments(args);
		return meetDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title fullscreen theme makes the dialog window cover the whole screen.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		int flag=-1;
		if (getArguments()!=null){
			flag=getArguments().getInt(FLAG,-1);
			meetFlag = flag;
		}
		TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
		View action = view.findViewById(R.id.action);
		action.setBackgroundDrawable(DrawableUtils.createDrawable(Color.parseColor("#66b5f0"), Color.parseColor("#66b5f0"), 60));
		String msg = "恭喜你获得一次偶遇机会";
		SpannableStringBuilder builder = new SpannableStringBuilder(msg);
		// Colours the characters at indexes 7 and 8 (end index 9 is exclusive).
		// EXCLUSIVE_INCLUSIVE would extend the span over text inserted at its end.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f63a1c")), 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tvDesc.setText(builder);

		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgentManager.clickMeetDialogButton();
				// The progress dialog is closed in both the success and failure callbacks.
				DialogUtils.showProgressFragment("", getFragmentManager());
				NetworkDataApi.getOnlineCount(new DefaultCallBack() {
					@Override
					public boolean onSuccess(String url, Object o) {
						if (o != null && o instanceof OnlineCountResponse) {
							try {
								OnlineCountResponse res = (OnlineCountResponse) o;
								int onlineCount = res.getOnlineCount();
								// The raw count is stored before clamping. A server count of 0
								// leaves Constants.onlineCount at 0, but the ONLINE_COUNT extra
								// becomes 1.
								Constants.onlineCount = onlineCount;

								if (onlineCount <= 0) {
									onlineCount = 1;
								}

								Intent intent = new Intent(getActivity(), MeetActivity.class);
								intent.putExtra("FLAG", meetFlag);
								intent.putExtra("ONLINE_COUNT", onlineCount);
								getActivity().startActivity(intent);

								EventBus.getDefault().post(new MeetClickEvent());
								dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							UIUtils.showToast("偶遇失败");
						}
						DialogUtils.closeProgressFragment();
						return super.onSuccess(url, o);
					}

					@Override
					public boolean onFailure(String url, HttpException error) {
						UIUtils.showToast("偶遇失败");
						DialogUtils.closeProgressFragment();
						return super.onFailure(url, error);
					}
				});
			}
		});
	}

	/**
	 * show throws IllegalStateException once the host has saved its state. The fallback removes
	 * any fragment already tagged MeetDialog and adds this one with commitAllowingStateLoss, so
	 * the dialog may be dropped if the Activity is later restored.
	 */
	public void show(FragmentManager manager) {
		try {
			show(manager, "MeetDialog");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("MeetDialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.add(this, "MeetDialog");
			ft.commitAllowingStateLoss();
			LogUtil.e("MeetDialog", "", e);
		}
	}
}
