/*
 * Receives WeChat payment results. onCreate builds an API handle from the app's WeChat id and
 * passes the launching intent to it. onNewIntent passes later intents the same way, and both
 * routes end in onResp. Success posts a WXPayEvent on EventBus. Failure rewrites the result
 * screen. Cancel, the navigation button and the back key all finish with result 202.
 */
package com.sytavik.apollo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.event.WXPayEvent;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果
 * 
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		NavigationBar bar = (NavigationBar) findViewById(R.id.navigation);
		bar.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same 202 result as cancel and back press.
				setResult(202);
				finish();
			}
		});

		wxApi = WXAPIFactory.createWXAPI(this, ToolsUtil.getWeixinId());
		// handleIntent dispatches the decoded request or response to onReq or onResp on this
		// activity.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest payment result.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay-by-WeChat response
		if (resp.getType() == 5) {

			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 支付成功
				// On success the activity only posts the event and stays open. Finishing is left
				// to whatever receives WXPayEvent.
				EventBus.getDefault().post(new WXPayEvent());
				break;
			// On failure the screen stays open, and its icon, title and text change to the failure
			// state.
			case BaseResp.ErrCode.ERR_COMM:// 支付失败
				((ImageView) findViewById(R.id.pay_complete_icon)).setBackgroundResource(R.drawable.pay_shibai);
				((TextView) findViewById(R.id.pay_complete_title)).setText("支付失败");
				((TextView) findViewById(R.id.pay_complete_text)).setText("微信不给力呀,请换其他方式支付吧!");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 支付取消
				setResult(202);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(202);
		super.onBackPressed();
	}
}
