/*
 * Dialog-styled activity for the RecommendUser passed under the "praise" extra. The add button
 * shows a progress dialog and sends a quickLook request for that user's id, with this activity as
 * the NetWorkCallBack. Status 1 sends a local PRAISE broadcast with tag 3 and closes. Status -71
 * opens the pay page and closes. Other statuses only toast. The praise button just closes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.RecommendUser;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;

public class LookMeDialogActivity extends BaseActivity implements View.OnClickListener,NetWorkCallBack{

	private RecommendUser recommendUser ;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_select_dialog);
		recommendUser = (RecommendUser) getIntent()
				.getParcelableExtra("praise");
		findViewById(R.id.look_selectdig_addbtn).setOnClickListener(this);
		findViewById(R.id.look_selectdig_praisebtn).setOnClickListener(this);
		TextView tx_pay_tips = (TextView) findViewById(R.id.look_selectdig_praise_text);
		// The tip text changes only when the current user's sex is 1; otherwise the layout's own
		// text stays.
		User user = MyApplication.getInstance().getUser_2();
		if (user != null) {
			if (user.getSex() != 0) {
				if (user.getSex() == 1) {
					tx_pay_tips.setText("可以出现在对方的\n推荐区(推荐期为3天)，紧紧锁住TA的目光！");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_selectdig_addbtn:
			// The progress dialog is closed again in onSuccess or onFailure.
			DialogUtils.showProgressFragment(null, getSupportFragmentManager());
			if (recommendUser !=null) {
				LikeSomeOneRequst lookReq = new LikeSomeOneRequst();
				lookReq.setLikedUserId(recommendUser.getShowUserId());
				NetworkDataApi.getInstance().quickLook(lookReq, this);
			}
			
			break;
		case R.id.look_selectdig_praisebtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onStart(String tag) {
		// The remaining NetWorkCallBack methods all return false.
		return false;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		// The progress dialog is closed first, whatever the result.
		DialogUtils.closeProgressFragment();
		// Results that are not a CommonResponse are ignored and the dialog stays open.
		if (object instanceof CommonResponse) {
			final CommonResponse response = (CommonResponse) object;
			if (response.getStatus() == 1) {
				//发送广播
				Intent intent1 = new Intent(
						"com.midenix.peanut.PRAISE");
				// The broadcast goes only to receivers inside this app process, and it carries tag
				// 3.
				intent1.putExtra("tag", 3);
				LocalBroadcastManager lbcInstance1 = LocalBroadcastManager
						.getInstance(UIUtils.getContext());
				lbcInstance1.sendBroadcast(intent1);
				finish();
			}else if(response.getStatus() == -71){
				praiseNeedPay();
				finish();
			}else {
				UIUtils.showToastSafe("看我失败");
				LogUtil.e(TAG, "lool fail !!");
			}
		}
		return false;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		UIUtils.showToastSafe("看我点赞失败");
		DialogUtils.closeProgressFragment();
		return false;
	}

	@Override
	public boolean onLoading(String tag, long count, long current,
			boolean isUploading) {
		return false;
	}
	
	/**
	 * Opens PayInterceptH5Activity with request code 101.
	 */
	public void praiseNeedPay() {
		Intent intent_pay = new Intent(this,
				PayInterceptH5Activity.class);

		startActivityForResult(intent_pay, 101);
	}


}
