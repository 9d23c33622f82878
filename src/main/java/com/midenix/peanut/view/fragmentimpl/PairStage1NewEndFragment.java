/*
 * Shows the end screen of the first pairing stage and submits the pairing result. The arguments
 * carry either a round pair or a notify pair. With a round pair, the screen names the user who
 * chooses next. With a notify pair, it shows the current user's own avatar and the next stage
 * number. When both users in a round are checked, the first press of the grade button or back
 * moves show from 1 to 2 and asks the host for the second user instead of submitting. Submission
 * goes through UpdateUserPairPresenter, which gets this fragment as its IUpdateUserPairView, and
 * updateUserCallback and showPayDialog both end by finishing the host with STAGE1_RESULT_CODE.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.UpdateUserPairPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IUpdateUserPairView;
import com.midenix.peanut.view.activityimpl.PairUploadAvatarActivity;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.custome.MyDialogListener;

import java.util.Random;

public class PairStage1NewEndFragment extends BaseFragment implements
		View.OnClickListener, IUpdateUserPairView {

	/**
	 * Comes from the "pair" argument and is used only while notifyPair is null. Its show value is
	 * changed from 1 to 2 as the two checked users are stepped through.
	 */
	private UserRoundPairView roundPair;
	/**
	 * Comes from the "noti" argument and drives the view only when roundPair is null.
	 */
	private UserNotifyPairView notifyPair;
	private PairStage1EndListener listener;
	/**
	 * The "icon" argument. Only whether it is empty matters: it picks which prompt text2 shows in
	 * the notify branch.
	 */
	private String icon;
	private int vip;
	private TextView gradeButton;
	/**
	 * Kept from onAttach so startUploadAvatar has an Intent context.
	 */
	private Activity activity;

	/**
	 * Set on the host activity just before it finishes, on each path where this fragment finishes
	 * it.
	 */
	public static final int STAGE1_RESULT_CODE =2;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		try {
			// The host must implement PairStage1EndListener, so a wrong host fails here at attach
			// time rather than later on a click.
			listener = (PairStage1EndListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (getArguments() != null) {
			// Arguments are copied into fields here, before onActivityCreated reads them to bind
			// the views.
			roundPair = getArguments().getParcelable("pair");
			notifyPair = getArguments().getParcelable("noti");
			icon = getArguments().getString("icon");
			vip = getArguments().getInt("vip");
		}

		return inflater.inflate(R.layout.fragment_pair_stage1_new_end,
				container, false);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View root = getView();
		gradeButton = (TextView) root.findViewById(R.id.pair_stage1_grade_Btn);
		gradeButton.setOnClickListener(this);
		ImageView head = (ImageView) root.findViewById(R.id.pair_stage1_end_icon_center);
		ImageView headvip = (ImageView) getView().findViewById(R.id.pair_stage1_end_icon_center_vip);

		TextView text1 = (TextView) root.findViewById(R.id.pair_stage1_end_text);
		TextView text2 = (TextView) root.findViewById(R.id.pair_stage1_end_text2);
		// These stay null and 0 when no user view is cached. In that case the notify branch leaves
		// the layout's avatar as it is and hides the VIP badge.
		String myIcon = null;
		int myVip = 0;
    if(MyApplication.getInstance().getUserView()!=null){
		 myIcon = MyApplication.getInstance().getUserView()
				.getUserIcon();
				MyApplication.getInstance().getUserView().getSex();
		myVip = MyApplication.getInstance().getUserView()
				.getVipLevel();
    }
		// Picks the displayed user from the check flags. For example, pidCheck1=1 and pidCheck2=0
		// shows user 1, 0 and 1 shows user 2, and 1 and 1 defers to show. Any other combination
		// binds nothing.
		if (roundPair != null && notifyPair == null) {
			if (roundPair.getPidCheck1() == 1 && roundPair.getPidCheck2() == 0) {
				String icon = roundPair.getUserIcon1();
				int step = roundPair.getStep();
				String nick = roundPair.getNickName1();
				int vip = roundPair.getVipLevel1();
				bindStageView(head, text1, headvip, icon, nick, vip);

			} else if (roundPair.getPidCheck1() == 0
					&& roundPair.getPidCheck2() == 1) {
				String icon = roundPair.getUserIcon2();
				int step = roundPair.getStep();
				String

				nick = roundPair.getNickName2();
				int vip = roundPair.getVipLevel2();
				this.bindStageView(head, text1, headvip, icon, nick, vip);
			}
			else if (roundPair.getPidCheck1() == 1
					&& roundPair.getPidCheck2() == 1) {
				// show 1 displays the first checked user and show 2 the second; onClick and onBack
				// move it from 1 to 2.
				if (roundPair.getShow() == 1) {
					String icon = roundPair.getUserIcon1();
					int step = roundPair.getStep();
					String nick = roundPair.getNickName1();
					int vip = roundPair.getVipLevel1();
					bindStageView(head, text1, headvip, icon, nick, vip);
				} else
				    if (roundPair.getShow() == 2) {
					String icon = roundPair.getUserIcon2();
					int step = roundPair.getStep();
					String nick = roundPair.getNickName2();
					int vip = roundPair.getVipLevel2();

					this.bindStageView(head, text1, headvip, icon, nick, vip);
				}
			}
		} else if (roundPair == null && notifyPair != null) {
			if(!StringUtil.isEmpty(myIcon)){
                PicassoUtil.loadAvatarImg(myIcon,head,UIUtils.dip2px(113),UIUtils.dip2px(113), R.drawable.default_usericon,
                        R.drawable.default_usericon);
			}
			if (myVip > 0) {
				headvip.setVisibility(View.VISIBLE);
			} else {
				headvip.setVisibility(View.GONE);
			}
			// getStep names the stage after the notified one. For example, step 1 gives 二, so the
			// text says stage two will be chosen by you; steps other than 1 to 3 give null.
			text1.setText(Html.fromHtml("第" + getStep(notifyPair.getStep())
					+ "阶段将由你来选择"));
			if (!StringUtil.isEmpty(icon)) {
				text2.setText("你更喜欢谁呢?");
			} else {
				text2.setText("等等下一条配对成功通知吧");
			}
		}

	}

	/**
	 * Loads the avatar at 113dp square only when an icon is given. It then puts the nickname,
	 * HTML-escaped so its markup shows as text, inside the coloured font tag.
	 */
	private static void bindStageView(ImageView head, TextView text1,
			ImageView headvip, String icon, String nick, int vip) {
		if (!StringUtil.isEmpty(icon)) {

            PicassoUtil.loadAvatarImg(icon,head, UIUtils.dip2px(113), UIUtils
                    .dip2px(113),
					R.drawable.default_usericon, R.drawable.default_usericon);

		}
		text1.setText(Html.fromHtml("下一阶段将由<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(nick))
				+ "</font>来做选择"));
		if (vip > 0) {
			headvip.setVisibility(View.VISIBLE);
		} else {
			headvip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pair_stage1_grade_Btn: {
			// While the first of two checked users is shown, a press only moves to the second
			// user; from then on, and in every other case, it submits.
			if (roundPair != null && roundPair.getPidCheck1() == 1
					&& roundPair.getPidCheck2() == 1
					&& (roundPair.getShow() == 1)) {
				roundPair.setShow(2);
				if (listener != null) {
					listener.showNextUser();
				}
			} else {
				submitUserPair();
			}
			break;
		}

		default:
			break;
		}
	}

	private void submitUserPair() {
		// The progress dialog is shown before the request starts, and a new presenter is built for
		// each submission.
		DialogUtils.showProgressFragment(null, getFragmentManager());
		UpdateUserPairPresenter presenter = new UpdateUserPairPresenter(this);
		presenter.updateUserPair(roundPair);

	}

	private void startUploadAvatar(int filter) {
		// The filter goes in the "key_info_filter" extra, and the pair or notify object is
		// attached the same way as in onActivityCreated.
		Intent intent = new Intent(activity, PairUploadAvatarActivity.class);
		intent.putExtra("key_info_filter", filter);

		if (roundPair != null && notifyPair == null) {
			// Does not launch while the first of two checked users is still shown.
			if (roundPair.getPidCheck1() == 1 && roundPair.getPidCheck2() == 1
					&& (roundPair.getShow() == 1)) {
				return;
			}
			intent.putExtra("pair", roundPair);
		} else if (roundPair == null && notifyPair != null) {
			intent.putExtra("noti", notifyPair);
		}
		startActivity(intent);
	}

	/**
	 * Maps steps 1, 2 and 3 to the numerals 二, 三 and 四, one ahead of the step given; any other
	 * value returns null.
	 */
	public String getStep(int step) {
		String stepText = null;
		switch (step) {
		case 1:
			stepText = "二";
			break;
		case 2:
			stepText = "三";
			break;
		case 3:
			stepText = "四";
			break;

		default:
			break;
		}
		return stepText;
	}

	public interface PairStage1EndListener {
		void showNextUser();
	}

	/**
	 * Back does the same as the grade button: it moves to the second checked user once, and
	 * otherwise submits.
	 */
	public void onBack() {
		if (roundPair != null && roundPair.getPidCheck1() == 1
				&& roundPair.getPidCheck2() == 1
				&& (roundPair.getShow() == 1)) {
			roundPair.setShow(2);
			if (listener != null) {
				listener.showNextUser();
			}
		} else {

			submitUserPair();

		}
	}

	@Override
	public void updateUserCallback(boolean success) {
		if (success) {
			UserView userView = MyApplication.getInstance().getUserView();
			if (userView != null) {
				// randomly prompt for an avatar upload depending on the icon status
				if (userView.getIconStatus() == -1) {

					int show = new Random().nextInt(10);
					if (show == 3 || show == 9) {
						startUploadAvatar(0);
					}
				} else if (userView.getIconStatus() == 1
						&& userView.getUserLevel() < 80) {
					int show = new Random().nextInt(10);
					if (show == 3 || show == 6 || show == 9) {
						startUploadAvatar(PairUploadAvatarActivity.VALUE_INFO_FILTER);
					}
				}
			}
			if (getActivity() != null) {
				getActivity().setResult(STAGE1_RESULT_CODE);
				getActivity().finish();
			}

		} else {
			// On failure the screen stays open, so the user can press again to retry.
			UIUtils.showToastSafe("服务异常,再试一次");
		}
	}

	@Override
	public void showPayDialog() {
    User  user = MyApplication.getInstance().getUser_2();
    String content = getString(R.string.pay_prompt_select_one,"Ta们","Ta们");
    if(user!=null){
			if(user.getSex()==0) {
				content = getString(R.string.pay_prompt_select_one,"妹子","妹子");
			}else{
				content = getString(R.string.pay_prompt_select_one,"汉子","汉子");
			}
    }

		DialogUtils.showDialogFragment(content,"去点赞",getResources().getString(R.string.pay_prompt_btn_text), new MyDialogListener() {
			@Override
			public void onCancel() {
				getActivity().setResult(STAGE1_RESULT_CODE);
				getActivity().finish();
			}

			@Override
			public void onConfirm(DialogFragment dialog) {
				Intent intent = new Intent(getActivity(), PayInterceptH5Activity.class);
				startActivityForResult(intent, 106);
				UmsAgentManager.openStore("pair");
			}
		}, getFragmentManager());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity().setResult(STAGE1_RESULT_CODE);
		getActivity().finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
